/*
 * Tests ReplyDetailsFragment inside CommentListDialogFragment. In the first test the thread opens
 * by tapping a row of a story sheet, and replies are sent through the SendCommentDialogFragment
 * that find locates and send fills. Each reply is checked both in thread.comments and through
 * serverReplies; the test then likes a reply and the head comment and leaves with the back arrow.
 * The second test sets parentComment before show so the sheet opens straight into the thread. The
 * user has an empty mobile, and the test expects VerifyMobileActivity and no reply stored.
 */
package com.ralvalor.wenbo.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.activity.AccountTestSupport;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.service.ApiClient;
import app.json.GsonHelper;
import stubserver.TestServer;

/** The reply thread of one comment: opened from a story's comment sheet, or on its own as a news article opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReplyDetailsFragmentTest extends AccountTestSupport {
    /**
     * Idles first so pending fragment transactions have run, then returns the first attached
     * fragment of the type, or null when there is none.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : manager.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Expects an input dialog to be open already in manager; it fills in the text and clicks send.
     */
    private static void send(FragmentManager manager, String text) {
        SendCommentDialogFragment input = find(manager, SendCommentDialogFragment.class);
        input.etComment.setText(text);
        input.getView().findViewById(R.id.tv_send).performClick();
    }

    /**
     * Reads the replies of commentId under this type and postId straight from the server;
     * blockingFirst makes it synchronous, and a missing "list" gives null.
     */
    private static JSONArray serverReplies(int type, int postId, int commentId) {
        return ApiClient.getCommonService().fetchSubCommentList(type, postId, commentId, 50, 1).blockingFirst().optJSONArray("list");
    }

    @Test
    public void threadFromTheSheetTakesRepliesAndLikesAndLeavesBackToTheList() throws Exception {
        AccountTestSupport.login("13800000803");
        CommentListDialogFragment sheet = CommentListDialogFragmentTest.showSheet(1);
        TestServer.await(() -> sheet.commentList.size() >= 10);
        // Called only to lay out the sheet's list, so that row 0's view holder exists for the
        // click below.
        CommentListDialogFragmentTest.row(sheet, 0, R.id.tv_comment_content);
        sheet.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        ReplyDetailsFragment thread = find(sheet.getChildFragmentManager(), ReplyDetailsFragment.class);
        // The tapped comment already has 2 replies; the header shows its text and a reply label
        // built from its author.
        TestServer.await(() -> thread.comments.size() == 2);
        assertEquals("收藏了", thread.tvCommentContent.getText().toString());
        assertEquals("回复长安游子", thread.tvReplyUser.getText().toString());

        // Tapping the reply label opens the input for a reply to the head comment; the new reply
        // is expected at index 0, taking the count from 2 to 3.
        thread.tvReplyUser.performClick();
        send(thread.getChildFragmentManager(), "我也收藏了");
        TestServer.await(() -> thread.comments.size() == 3);
        assertEquals("我也收藏了", thread.comments.get(0).getCommentContent());

        thread.mRecyclerView.measure(0, 0);
        thread.mRecyclerView.layout(0, 0, 720, 4000);
        // Tapping a reply row targets that reply's author: the newest reply at index 0 carries
        // that user as its at-user, while the server lists it last for comment 13, so the two
        // orders differ.
        thread.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        send(thread.getChildFragmentManager(), "约");
        TestServer.await(() -> thread.comments.size() == 4);
        CommentBean answer = thread.comments.get(0);
        assertEquals("长安游子", answer.getAtUser().getUserName());
        JSONArray replies = serverReplies(4, 1, 13);
        assertEquals("约", replies.getJSONObject(replies.length() - 1).getString("content"));

        // Laid out again because the list grew, so the holder for position 2 is bound.
        thread.mRecyclerView.layout(0, 0, 720, 4000);
        // Liking the row at position 2 sets its isLiked, and the server's first reply for comment
        // 13 then reports is_liked 1.
        thread.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_like_count).performClick();
        TestServer.await(() -> thread.comments.get(2).getIsLiked() == 1);
        assertEquals(1, serverReplies(4, 1, 13).getJSONObject(0).getInt("is_liked"));

        // The header's like count likes the head comment itself, which the thread holds in
        // comment, separate from the reply list.
        thread.tvLikeCount.performClick();
        TestServer.await(() -> thread.comment.getIsLiked() == 1);
        assertTrue(thread.tvLikeCount.isSelected());

        // The back arrow shows only when the thread was opened from a row; clicking it removes the
        // thread and brings the sheet's list back.
        assertEquals(View.VISIBLE, thread.ivTopBack.getVisibility());
        thread.ivTopBack.performClick();
        assertNull(find(sheet.getChildFragmentManager(), ReplyDetailsFragment.class));
        assertTrue(sheet.mRecyclerView.isShown());
    }

    /** A news article opens the thread in the sheet on its own; with no replies yet the input opens at once. */
    @Test
    public void replyWithoutABoundMobileGoesToVerifyItAndPostsNothing() throws Exception {
        // The logged-in user's mobile is cleared and the edited user is passed to hold, so the
        // sheet acts for a user without a mobile number.
        UserInfo user = AccountTestSupport.login("13800000804");
        user.setMobile("");
        AccountTestSupport.hold(user);
        BaseWenBoActivity article = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        // Comment 1 on news 2, read as the article's comment list reads it.
        CommentBean comment = GsonHelper.fromJsonArray(ApiClient.getCommonService().fetchCommentList(3, 2, 0, 10, 1)
                .blockingFirst().optJSONArray("comment"), CommentBean.class).get(0);
        // With parentComment set, the sheet opens directly into that comment's thread, and the
        // thread hides its back arrow.
        CommentListDialogFragment sheet = new CommentListDialogFragment();
        sheet.contentType = 3;
        sheet.contentId = 2;
        sheet.parentComment = comment;
        sheet.show(article.getSupportFragmentManager(), "CommentListDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        ReplyDetailsFragment thread = find(sheet.getChildFragmentManager(), ReplyDetailsFragment.class);
        assertNotNull(thread);
        assertEquals(View.GONE, thread.ivTopBack.getVisibility());
        // Sending without a mobile starts VerifyMobileActivity from the host activity; the server
        // then holds 0 replies for comment 1 and the thread stays empty.
        send(thread.getChildFragmentManager(), "同去");

        Intent next = shadowOf(article).getNextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, serverReplies(3, 2, 1).length());
        assertFalse(thread.comments.size() > 0);
    }
}
