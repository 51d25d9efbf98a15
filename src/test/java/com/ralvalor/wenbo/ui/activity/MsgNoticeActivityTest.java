/*
 * Robolectric tests of MsgNoticeActivity, the list of comment, like, follow and system notices.
 * The first test builds the notices by acting as two accounts through ApiClient: the first account
 * posts a video and a comment, and the second comments on the video, replies, likes and follows.
 * The test then logs back in as the first account, opens the screen and reaches a notice's entries
 * through sheet. The second test checks that a failed next page does not move the page counter.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.museum.ui.activity.MuseumScreensTest;
import com.ralvalor.wenbo.bean.MsgNoticeBean;
import com.ralvalor.wenbo.ui.dialog.MsgNoticeReplyDialog;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import app.api.service.ApiClient;
import app.skin.UserManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.TestServer;
import stubserver.StoreRecords;

/** Notices of comments, likes, follows and the system; a reply from the notice; the noticed video. */
@RunWith(RobolectricTestRunner.class)
public class MsgNoticeActivityTest extends AccountTestSupport {
    /** Opens the notice's sheet from its row and taps one of the sheet's entries. */
    static void sheet(MsgNoticeActivity activity, int position, int entry) {
        // row finds the list's child for this position; clicking it opens the reply dialog, which
        // shows only after the looper idles, and getLatestDialog then gives it. entry is a view id
        // inside that dialog.
        MuseumScreensTest.row(activity.mRecyclerView, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShellSupport.tap(((MsgNoticeReplyDialog) ShadowDialog.getLatestDialog()).findViewById(entry));
    }

    @Test
    public void listsTheNoticesRepliesAndOpensTheVideo() throws Exception {
        String me = "13900001408";
        int uid = login(me).id;
        // The id of this video is the target of the second account's comment and later the video
        // the notice opens.
        int story = ApiClient.getCommonService().createVideo(RequestBody.create(MediaType.parse("application/json"),
                "{\"title\":\"西湖雪\",\"video_play_url\":\"/static/video/s1.mp4\"}")).blockingFirst().getInt("id");
        // The id of this comment is the target of the second account's reply and like.
        int mine = ApiClient.getCommonService().submitComment(1, 3, "好展", 1).blockingFirst().getId();

        // Each of the following calls, made as the second account, is meant to give the first
        // account one notice.
        login("13900001409");
        ApiClient.getCommonService().submitComment(1, 4, "拍得好", story).blockingFirst();
        int reply = ApiClient.getCommonService().submitComment(2, 3, "同感", mine).blockingFirst().getId();
        ApiClient.getCommonService().commentLike(mine, 1, 3).blockingFirst();
        ApiClient.getCommonService().followUser(uid, 1).blockingFirst();

        login(me);
        UserManager.getInstance().userInfo.mobile = me;
        MsgNoticeActivity activity = Robolectric.buildActivity(MsgNoticeActivity.class).setup().get();
        // Notices load asynchronously; at least five must arrive before the rows are scanned.
        TestServer.await(() -> activity.msgNotices.size() >= 5);
        Set<Integer> types = new HashSet<>();
        int replyRow = -1, storyRow = -1;
        for (int i = 0; i < activity.msgNotices.size(); i++) {
            MsgNoticeBean n = activity.msgNotices.get(i);
            types.add(n.getType());
            // The reply's notice has type 2 and target type 2; the video's notice has content type
            // 4, the value passed when the video was commented on.
            if (n.getType() == 2 && n.getTargetType() == 2) replyRow = i;
            if (n.getContentType() == 4) storyRow = i;
        }
        // containsAll lets other types appear as long as 1, 2, 4 and 5 all do.
        assertTrue(types.containsAll(Set.of(1, 2, 4, 5)));
        assertEquals("同感", activity.msgNotices.get(replyRow).getReply().getCommentContent());

        sheet(activity, replyRow, R.id.tv_reply);
        SendCommentDialogFragment send = null;
        // The send dialog is found by scanning the activity's fragments, since the sheet's reply
        // entry adds it without a tag known here.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof SendCommentDialogFragment) send = (SendCommentDialogFragment) f;
        send.etComment.setText("谢谢");
        send.getView().findViewById(R.id.tv_send).performClick();
        // The reply counts as sent only when a comments record has this text, the first account as
        // author and reply_to equal to the reply's id.
        TestServer.await(() -> !StoreRecords.records("comments", c -> c.get("content").getAsString().equals("谢谢")
                && c.get("create_uid").getAsInt() == uid && c.has("reply_to") && c.get("reply_to").getAsInt() == reply).isEmpty());

        sheet(activity, storyRow, R.id.tv_view_original);
        // The video is opened after a server answer, so the test waits until a started activity is
        // queued.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(story, video.getIntExtra("id", -1));
    }

    /** A next page that fails (the session has ended) ends the load-more and gives its page back. */
    @Test
    public void aFailedNextPageEndsTheLoadMore() throws Exception {
        login("13900001410");
        MsgNoticeActivity activity = Robolectric.buildActivity(MsgNoticeActivity.class).setup().get();
        // The first page must finish before logout, or the logout would hit the first page instead
        // of the next.
        TestServer.await(() -> !activity.refreshLayout.isRefreshing());
        logout();
        // autoLoadMore returns true when it starts a load; the next page then fails because the
        // session has ended.
        assertTrue(activity.refreshLayout.autoLoadMore());
        TestServer.await(() -> !activity.refreshLayout.isLoading());
        // pageNum is back at 1, so the failed page was given back rather than skipped on the next
        // try.
        assertEquals(1, activity.pageNum);
    }
}
