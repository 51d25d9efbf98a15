/*
 * Tests the follow list and a user's page against the test server's stored follows and blocks.
 * Each action is a tap, followed by a wait for the screen's state and a count of the matching
 * store records, so both the screen and the server side are checked.
 */
package com.ralvalor.wenbo.ui.activity;

import static com.ralvalor.wenbo.ui.activity.ShellSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.ui.dialog.ReportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.service.ApiClient;
import stubserver.StoreRecords;
import stubserver.TestServer;

/** Follows and fans, a user's page with its videos, and the page's report sheet. */
@RunWith(RobolectricTestRunner.class)
public class FansFollowPersonalHomepageTest extends AccountTestSupport {

    /**
     * Measures 480 by 2000 exactly and lays out, so the RecyclerView creates holders for its first
     * rows, then drains the main looper.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts stored follow records from uid to target: 1 means following, 0 means not.
     */
    private static long follows(long uid, long target) throws Exception {
        return StoreRecords.records("follows", f -> f.get("uid").getAsLong() == uid && f.get("target").getAsLong() == target).size();
    }

    /** The follow list shows whom the user follows; its toggle unfollows; the avatar opens that user's page. */
    @Test
    public void followListTogglesAndOpensTheUser() throws Exception {
        UserInfo me = login("13800001701");
        // The follow is made through the API before the screen opens, so the list's first load
        // already holds it.
        ApiClient.getCommonService().followUser(2, 1).blockingFirst();
        // isFansPage set to false opens the list of users being followed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansFollowActivity.class).putExtra("isFansPage", false);
        FansFollowActivity activity = Robolectric.buildActivity(FansFollowActivity.class, intent).setup().get();
        TestServer.await(() -> activity.dataList.size() == 1);
        assertEquals(2, activity.dataList.get(0).getUserId());
        assertEquals(1, activity.dataList.get(0).getFollowed());
        layOut(activity.recyclerView);
        RecyclerView.ViewHolder row = activity.recyclerView.findViewHolderForAdapterPosition(0);
        // The holder is looked up once and reused after the toggle, so the avatar tap relies on
        // that row still being bound to position 0.
        tap(row.itemView.findViewById(R.id.tv_fans_follow_status));
        TestServer.await(() -> activity.dataList.get(0).getFollowed() == 0);
        // The unfollow must also remove the record on the server, not just flip the row's flag.
        assertEquals(0, follows(me.getId(), 2));

        tap(row.itemView.findViewById(R.id.civ_avatar));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), page.getComponent().getClassName());
        // -1 is the default, so a missing extra fails here instead of matching user 2.
        assertEquals(2, page.getIntExtra("userId", -1));
    }

    /** A user's page: header and videos, follow, then the sheet's block, which goes home. */
    @Test
    public void userPageFollowsAndBlocks() throws Exception {
        UserInfo me = login("13800001702");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("userId", 1);
        PersonalHomepageActivity activity = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        TestServer.await(() -> "文博小明".contentEquals(activity.tvNickname.getText()) && activity.videoList.size() > 0);
        assertEquals("粉丝 1", activity.tvFansCount.getText().toString());
        assertEquals(1, activity.videoList.get(0).getId());
        tap(activity.tvFollowStatus);
        // The tap's result is asynchronous: followStatus is awaited, and then the store must hold
        // exactly one follow record.
        TestServer.await(() -> activity.followStatus == 1);
        assertEquals(1, follows(me.getId(), 1));

        tap(activity.shareImageView);
        ReportDialog sheet = (ReportDialog) ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.tv_shield_user));
        // The queue is peeked without being consumed until an intent appears, and only then is it
        // read.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, StoreRecords.records("blacks", b -> b.get("uid").getAsLong() == me.getId() && b.get("target").getAsLong() == 1).size());
    }
}
