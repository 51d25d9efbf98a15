/*
 * Drives the story grid fragment inside a bare BaseWenBoActivity against the run's stub server. It
 * checks paging, refresh, the tile menu and the publish entry by what the server records and by
 * which activity starts next. Each test signs in, or holds a user, through AccountTestSupport and
 * attaches the fragment with show. It then waits with TestServer.await for replies to reach the
 * fragment's public newsList, page and refreshLayout. Menu actions go through the latest popup
 * Robolectric saw, so the tile's menu icon is pressed just before each one.
 */
package com.ralvalor.wenbo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ralvalor.shortvideo.EditVideoActivity;
import com.ralvalor.shortvideo.KSYMediaImportActivity;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.activity.AccountTestSupport;
import com.ralvalor.wenbo.ui.activity.PlayVideoActivity;
import com.ralvalor.wenbo.ui.activity.PlayVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.service.ApiClient;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WenWuStoryFragmentTest extends AccountTestSupport {
    /**
     * Gives the fragment a container with the id its add transaction names, and commits with
     * commitNow so the fragment's views exist when this returns rather than after a later looper
     * pass.
     */
    private static WenWuStoryFragment show(BaseWenBoActivity host) {
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.fl_container);
        host.setContentView(container);
        WenWuStoryFragment fragment = new WenWuStoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commitNow();
        return fragment;
    }

    /**
     * The popup most recently shown, as Robolectric's application shadow tracks it; a
     * PopupWindow's content is not in the activity's view tree, so it can't be reached through the
     * host.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Counts every record in the server's stories collection, so it is the length the list reaches
     * once everything has loaded.
     */
    private static int visibleStories() {
        return server.records("stories").size();
    }

    /** The grid shows ten stories, loads the rest, refreshes back to page one, and a tile opens the player there. */
    @Test
    public void gridRefreshesLoadsMoreAndOpensThePlayer() throws Exception {
        login("13800000003");
        List<Integer> added = new ArrayList<>();
        // The awaits below need the total to be above the first page of 10 and to come in full
        // with one more page; the ids are kept for deletion at the end.
        for (int i = 0; i < 9; i++) {
            added.add(PlayVideoActivityTest.addStory("拓片" + i));
        }
        int total = visibleStories();
        // setup() takes the host through create, start and resume, so the fragment added to it
        // runs at once.
        BaseWenBoActivity host = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        WenWuStoryFragment fragment = show(host);
        TestServer.await(() -> fragment.newsList.size() == 10);
        fragment.refreshLayout.autoLoadMore();
        // Waiting for isLoading to turn false as well as for the size means the load-more cycle
        // has ended, so page has its final value when it is asserted.
        TestServer.await(() -> fragment.newsList.size() == total && !fragment.refreshLayout.isLoading());
        assertEquals(2, fragment.page);
        fragment.refreshLayout.autoRefresh();
        // A refresh starts again from page one, so the list drops back to 10 instead of growing.
        TestServer.await(() -> fragment.newsList.size() == 10 && !fragment.refreshLayout.isRefreshing());

        NewsBean second = fragment.newsList.get(1);
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records a started activity instead of launching it; getNextStartedActivity
        // returns that intent and removes it, so later checks see only newer starts.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second.getId(), open.getIntExtra("id", 0));
        assertEquals(1001, open.getIntExtra("from", 0));
        // The player gets the story id, 1001 as from, and the current list, which is 10 stories
        // after the refresh.
        assertEquals(10, open.<NewsBean>getParcelableArrayListExtra("list").size());
        // Deletes the added stories through the API, blocking on each reply, so the store is back
        // to its own records for other tests.
        for (int id : added) ApiClient.getCommonService().deleteVideo(id).blockingFirst();
    }

    /** The tile menu: not interested drops the story here and at the server, report records the reason, block hides the author's stories; publishing asks for a login, then picks a video to edit. */
    @Test
    public void menuAndPublishEntry() throws Exception {
        // With an empty UserInfo held instead of a login, the first press of publish must start
        // LoginActivity.
        hold(new UserInfo());
        BaseWenBoActivity host = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        WenWuStoryFragment fragment = show(host);
        // Waiting for the whole store in one load means the stories collection must fit on the
        // first page when this test starts.
        TestServer.await(() -> fragment.newsList.size() == visibleStories());
        host.findViewById(R.id.iv_publish).performClick();
        // Runs the work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.ralvalor.wenbo.ui.activity.LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The user id is kept so reports can be matched to it; the refresh reloads the grid as
        // this user.
        int me = login("13800000001").getId();
        fragment.refreshLayout.autoRefresh();
        TestServer.await(() -> !fragment.refreshLayout.isRefreshing());
        NewsBean first = fragment.newsList.get(0);
        // Every menu action needs a fresh press of the tile's close icon, because latestPopup
        // returns whichever popup opened last.
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_report_close).performClick();
        PopupWindow menu = latestPopup();
        menu.getContentView().findViewById(R.id.tv_no_interested).performClick();
        // action_type is read with getAsString and compared as text; the report is matched by
        // user, story id and type "1".
        TestServer.await(() -> server.records("reports").stream().anyMatch(r -> r.get("uid").getAsInt() == me
                && r.get("target_id").getAsInt() == first.getId() && r.get("action_type").getAsString().equals("1")));
        // The story must also be gone from the fragment's own list by the time the server has the
        // report.
        assertTrue(fragment.newsList.stream().noneMatch(n -> n.getId() == first.getId()));

        // get() throws if every listed story belongs to the signed-in user, so the store needs at
        // least one story by someone else.
        NewsBean other = fragment.newsList.stream().filter(n -> n.getUserId() != me).findFirst().get();
        int index = fragment.newsList.indexOf(other);
        fragment.recyclerView.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.iv_report_close).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_report_reason_1).performClick();
        // A reason report carries action_type "2" and a tags field.
        TestServer.await(() -> server.records("reports").stream().anyMatch(r -> r.get("target_id").getAsInt() == other.getId()
                && r.get("action_type").getAsString().equals("2") && r.has("tags")));
        // Lets the report's follow-up work on main finish before the same tile's menu opens again;
        // the report leaves the story in place, so index still points at it.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.recyclerView.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.iv_report_close).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_shield_user).performClick();
        // The non-empty check keeps the wait from passing during a reload, when noneMatch on an
        // empty list is true.
        TestServer.await(() -> !fragment.newsList.isEmpty() && fragment.newsList.stream().noneMatch(n -> n.getUserId() == other.getUserId()));
        ApiClient.getCommonService().blockUser(other.getUserId(), 2).blockingFirst();

        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(R.id.iv_publish).performClick();
        // Signed in now, publish goes straight to the video import screen.
        assertEquals(KSYMediaImportActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        File video = new File(host.getCacheDir(), "walk.mp4");
        video.createNewFile();
        // Hands a picked file, which must exist and is created empty above, straight to the
        // fragment under request code 1001 with RESULT_OK; the edit screen must start next.
        fragment.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("filePath", video.getAbsolutePath()));
        assertEquals(EditVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
