/*
 * Robolectric tests of PlayVideoActivity and its PlayVideoFragment pager. addStory and
 * firstStoryPage go through ApiClient to set up the data, open fixes the media duration, starts
 * the activity and waits until a video is current and playing, and story reads a server record
 * back to check what a tap changed. The tests cover opening from the story grid, deleting the
 * user's own video, and a signed-out viewer whose like never reaches the server. Which buttons
 * show depends on whether the video is the viewer's own.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.fragment.PlayVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

import app.api.service.ApiClient;
import app.json.GsonHelper;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest extends AccountTestSupport {
    /** A story of the logged-in user, added at the server as publishing does; its id. */
    public static int addStory(String title) {
        // The title's hashCode gives each title its own URL; optInt yields 0 if the answer has no
        // id.
        return ApiClient.getCommonService().createVideo(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                "{\"title\":\"" + title + "\",\"video_play_url\":\"/static/video/" + title.hashCode() + ".mp4\"}")).blockingFirst().optInt("id");
    }

    private static ArrayList<NewsBean> firstStoryPage(int uid) {
        // Asks for page 1 with ten per page and converts its "list" array to NewsBean. The grid
        // tests pass 0 and the my-videos test passes the user's id.
        return new ArrayList<>(GsonHelper.fromJsonArray(ApiClient.getCommonService()
                .fetchUserUploadVideo(uid, 1, 10).blockingFirst().optJSONArray("list"), NewsBean.class));
    }

    private static PlayVideoFragment open(Intent intent) throws Exception {
        // A fixed fifteen-second duration lets ShadowMediaPlayer prepare, so isPlaying can turn
        // true.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        PlayVideoFragment fragment = (PlayVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The pager picks its current video and starts playing asynchronously; both are awaited
        // before the fragment is used.
        TestServer.await(() -> fragment.currentVideo != null && MCPlayerView.getInstance().mYfPlayerKit.isPlaying());
        return fragment;
    }

    private static JsonObject story(long id) {
        // A linear scan of the server's stories; null when none has this id, so callers reading a
        // field would then throw.
        for (JsonObject s : server.records("stories")) if (s.get("id").getAsLong() == id) return s;
        return null;
    }

    /** From the story grid: the tapped story plays; like and follow reach the server; paging on plays the next one and the end asks for no repeat. */
    @Test
    public void storyGridOpensThePagerAtTheTappedVideo() throws Exception {
        login("13800000001");
        ArrayList<NewsBean> grid = firstStoryPage(0);
        // The second item is tapped so the pager must open in the middle of the list, not at its
        // start.
        NewsBean tapped = grid.get(1);
        Intent intent = new Intent().putParcelableArrayListExtra("list", grid).putExtra("id", tapped.getId())
                .putExtra("from", 1001).putExtra("page", 1);
        PlayVideoFragment fragment = open(intent);
        assertEquals(tapped.getId(), fragment.currentVideo.getId());
        assertEquals(grid.size(), fragment.videoList.size());

        // Child 0 is the row on screen, which is the tapped video once the pager is positioned.
        View row = fragment.mRecyclerView.getChildAt(0);
        int likes = story(tapped.getId()).get("like_cnt").getAsInt();
        row.findViewById(R.id.lb_like).performClick();
        // A like must raise the stored like count by exactly one.
        TestServer.await(() -> story(tapped.getId()).get("like_cnt").getAsInt() == likes + 1);
        row.findViewById(R.id.iv_follow_level).performClick();
        // The follow is checked by the follows record whose target is the video's author.
        TestServer.await(() -> server.records("follows").stream().anyMatch(f -> f.get("target").getAsInt() == tapped.getUserId()));

        row.findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The comment list is a child fragment of the pager fragment, not of the activity; it is
        // closed and the looper idled before the next tap.
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("CommentListDialogFragment"));
        ((androidx.fragment.app.DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("CommentListDialogFragment")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        row.findViewById(R.id.up_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent homepage = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity", homepage.getComponent().getClassName());
        assertEquals(tapped.getUserId(), homepage.getIntExtra("userId", 0));
        row.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_report).performClick();
        Intent report = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(tapped.getId(), report.getIntExtra("id", 0));

        RecyclerView list = fragment.mRecyclerView;
        // Scrolling one list height moves one page; two simulated seconds let the scroll and its
        // snap finish.
        list.smoothScrollBy(0, list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.await(() -> fragment.currentVideo.getId() == grid.get(2).getId() && MCPlayerView.getInstance().mYfPlayerKit.isPlaying());
        // loadState back at 0 with an unchanged list size shows that reaching the end appended no
        // repeated videos.
        TestServer.await(() -> fragment.loadState.get() == 0);
        assertEquals(grid.size(), fragment.videoList.size());
    }

    /** From my videos: the share sheet of my own video offers delete, which removes it at the server and closes the pager. */
    @Test
    public void myVideoIsDeletedFromTheShareSheet() throws Exception {
        int me = login("13800000003").getId();
        addStory("碑林拓片");
        ArrayList<NewsBean> mine = firstStoryPage(me);
        // from 1006 with the user's own id opens the pager as "my videos", which hides follow and
        // report and offers delete.
        Intent intent = new Intent().putParcelableArrayListExtra("list", mine).putExtra("id", mine.get(0).getId())
                .putExtra("from", 1006).putExtra("page", 1).putExtra("userId", me);
        PlayVideoFragment fragment = open(intent);
        assertEquals(View.GONE, fragment.mRecyclerView.getChildAt(0).findViewById(R.id.iv_follow_level).getVisibility());

        fragment.mRecyclerView.getChildAt(0).findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_share_report).getVisibility());
        sheet.findViewById(R.id.tv_share_delete).performClick();
        // Deleting finishes the activity; the server check follows, so the record is gone by the
        // time the pager closes.
        TestServer.await(() -> fragment.getActivity().isFinishing());
        assertTrue(server.records("stories").stream().noneMatch(s -> s.get("id").getAsInt() == mine.get(0).getId()));
    }

    /** Signed out, a story from the grid is nobody's own: the share sheet offers report and the avatar opens the author's page; a like is taken back on the row and never reaches the server. */
    @Test
    public void signedOutViewerReportsAndVisitsButLikesNothing() throws Exception {
        // An empty UserInfo makes every video someone else's, so follow and report show and delete
        // does not.
        hold(new com.ralvalor.wenbo.bean.UserInfo());
        ArrayList<NewsBean> grid = firstStoryPage(0);
        // No "from" is given, so the pager opens with its defaults.
        PlayVideoFragment fragment = open(new Intent().putParcelableArrayListExtra("list", grid).putExtra("id", grid.get(0).getId()));
        View row = fragment.mRecyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_follow_level).getVisibility());
        row.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_share_report).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_share_delete).getVisibility());
        sheet.dismiss();
        row.findViewById(R.id.up_avatar).performClick();
        Intent homepage = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.ralvalor.wenbo.ui.activity.PersonalHomepageActivity", homepage.getComponent().getClassName());
        assertEquals(grid.get(0).getUserId(), homepage.getIntExtra("userId", 0));

        int likes = story(grid.get(0).getId()).get("like_cnt").getAsInt();
        View like = fragment.mRecyclerView.getChildAt(0).findViewById(R.id.lb_like);
        like.performClick();
        // Ten rounds of 50 ms sleep plus looper idling give any request time to answer before the
        // absence of a change is asserted.
        for (int i = 0; i < 10; i++) {  // a request, were one sent, has its answer by now
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The like is undone on the row, and the stored count is unchanged.
        assertTrue(!((com.like.LikeButton) fragment.mRecyclerView.getChildAt(0).findViewById(R.id.lb_like)).isLiked());
        assertEquals(likes, story(grid.get(0).getId()).get("like_cnt").getAsInt());
        // The latest toast being the login's shows the like went to the login path and not to a
        // request.
        assertEquals("no request, so only the login's toast", "一键登录失败切换到其他登录方式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
