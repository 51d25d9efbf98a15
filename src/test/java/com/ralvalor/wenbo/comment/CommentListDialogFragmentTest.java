/*
 * Tests the comment sheet for content type 4 on a plain BaseWenBoActivity host. showSheet sets the
 * fields the sheet reads, then idles so the sheet's view and first request exist. row lays the
 * list out so its view holders exist. serverComments reads the server's list directly through
 * ApiClient, so the UI can be compared with what was stored. The tests cover paging (10 rows, then
 * 12 after load-more), writing into an empty list, and a like toggle that moves like_cnt by one
 * and back.
 */
package com.ralvalor.wenbo.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.activity.AccountTestSupport;
import com.ralvalor.wenbo.ui.dialog.SendCommentDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.api.service.ApiClient;
import stubserver.TestServer;

/** The comment sheet of a story video (content type 4), shown as the story screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class CommentListDialogFragmentTest extends AccountTestSupport {
    /**
     * Fields are set before show so they are in place when the sheet builds its view; the title
     * shows commentTotal (12), not the number of rows loaded.
     */
    static CommentListDialogFragment showSheet(int storyId) throws Exception {
        BaseWenBoActivity host = Robolectric.buildActivity(BaseWenBoActivity.class).setup().get();
        CommentListDialogFragment sheet = new CommentListDialogFragment();
        sheet.commentTotal = 12;
        sheet.contentType = 4;
        sheet.contentId = storyId;
        sheet.show(host.getSupportFragmentManager(), "CommentListDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    /** The top-level comments of a story as the server reads them now (newest first). */
    static JSONArray serverComments(int storyId) {
        // blockingFirst waits for the call's first emission, so this runs synchronously on the
        // test thread; if the response has no "comment" array, optJSONArray returns null.
        return ApiClient.getCommonService().fetchCommentList(4, storyId, 0, 50, 1).blockingFirst().optJSONArray("comment");
    }

    static TextView row(CommentListDialogFragment sheet, int position, int viewId) {
        // Without a measure and a layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; a 4000 px height leaves room for the
        // positions used here.
        sheet.mRecyclerView.measure(0, 0);
        sheet.mRecyclerView.layout(0, 0, 720, 4000);
        return sheet.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void sheetShowsTheFirstPageAndLoadsTheNextAtTheEnd() throws Exception {
        CommentListDialogFragment sheet = showSheet(1);
        // The first page holds 10 of the 12 comments, and the title still reports the total of 12.
        TestServer.await(() -> sheet.commentList.size() == 10);
        assertEquals("12条评论", sheet.tvPageTitle.getText().toString());
        assertEquals("收藏了", row(sheet, 0, R.id.tv_comment_content).getText().toString());
        assertEquals("2回复", row(sheet, 0, R.id.tv_reply).getText().toString());

        // Loading more appends the remaining 2 comments, making 12, and the adapter's count
        // follows the list.
        sheet.refreshLayout.autoLoadMore();
        TestServer.await(() -> sheet.commentList.size() == 12);
        assertEquals("雪中的角楼太美了", sheet.commentList.get(11).getCommentContent());
        assertEquals(12, sheet.adapter.getItemCount());
    }

    @Test
    public void writtenCommentGoesFirstAndIsReadBack() throws Exception {
        AccountTestSupport.login("13800000801");
        CommentListDialogFragment sheet = showSheet(3);
        // Story 3 starts with no comments, so the sheet shows its status layout; the test waits
        // for that before writing.
        TestServer.await(() -> sheet.statusLayout.getVisibility() == android.view.View.VISIBLE);

        sheet.getView().findViewById(R.id.tv_write_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The input dialog is a child fragment of the sheet; the loop keeps the last
        // SendCommentDialogFragment it finds.
        SendCommentDialogFragment input = null;
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof SendCommentDialogFragment) input = (SendCommentDialogFragment) f;
        }
        input.etComment.setText("兵马俑真壮观");
        input.getView().findViewById(R.id.tv_send).performClick();

        // The new comment takes position 0 and the status layout is hidden; serverComments(3)
        // returning it first confirms the server stored it and lists newest first.
        TestServer.await(() -> sheet.commentList.size() == 1);
        assertEquals("兵马俑真壮观", row(sheet, 0, R.id.tv_comment_content).getText().toString());
        assertEquals(android.view.View.GONE, sheet.statusLayout.getVisibility());
        assertEquals("兵马俑真壮观", serverComments(3).getJSONObject(0).getString("content"));
    }

    @Test
    public void likeOnARowTogglesAndIsCounted() throws Exception {
        AccountTestSupport.login("13800000802");
        CommentListDialogFragment sheet = showSheet(1);
        TestServer.await(() -> sheet.commentList.size() >= 10);
        // Position 3 is simply a row on the first page; its id is used to look up the same
        // comment's like_cnt on the server before and after each click.
        int position = 3;
        int id = sheet.commentList.get(position).getId();
        long before = likes(id);

        // Two clicks toggle the like: isLiked goes to 1 then 0, the view's selection follows, and
        // like_cnt goes to before + 1 and then back to before.
        row(sheet, position, R.id.tv_like_count).performClick();
        TestServer.await(() -> sheet.commentList.get(position).getIsLiked() == 1);
        assertTrue(row(sheet, position, R.id.tv_like_count).isSelected());
        assertEquals(before + 1, likes(id));

        row(sheet, position, R.id.tv_like_count).performClick();
        TestServer.await(() -> sheet.commentList.get(position).getIsLiked() == 0);
        assertFalse(row(sheet, position, R.id.tv_like_count).isSelected());
        assertEquals(before, likes(id));
    }

    /**
     * Scans story 1's server comments for this id. If that id is not among the returned rows, it
     * throws AssertionError, so the test fails instead of comparing a default.
     */
    private static long likes(int commentId) throws Exception {
        JSONArray comments = serverComments(1);
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            if (c.getInt("id") == commentId) return c.getLong("like_cnt");
        }
        throw new AssertionError("no comment " + commentId);
    }
}
