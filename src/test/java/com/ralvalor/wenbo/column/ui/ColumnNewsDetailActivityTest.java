/*
 * Drives the column article detail screen under Robolectric against TestServer's records. One test
 * walks a logged-in reader through reading, liking, collecting, commenting, liking a comment and
 * reporting, and checks both the screen's lists and the likes and comments records the server
 * kept. The other test empties one article's cover images in the store and restores them in a
 * finally block. Each step waits with TestServer.await because the screen's data arrives only
 * after its requests complete.
 */
package com.ralvalor.wenbo.column.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;
import com.ralvalor.wenbo.ui.activity.ReportActivity;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import com.ralvalor.wenbo.ui.activity.CultureTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import stubserver.StoreRecords;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ColumnNewsDetailActivityTest extends CultureTestSupport {
    /**
     * Builds a matcher over a stored like record that is true when uid, kind and target all match,
     * for example like(uid, "content", 2) for the article itself; used with anyMatch, so other
     * likes already in the records do not disturb the check.
     */
    static Predicate<JsonObject> like(long uid, String kind, int target) {
        return l -> l.get("uid").getAsLong() == uid && l.get("kind").getAsString().equals(kind) && l.get("target").getAsInt() == target;
    }

    /**
     * The article shows its body, related news and comments; the reader likes and collects it,
     * comments on it, likes a comment and reports it from the share sheet.
     */
    @Test
    public void readsLikesCollectsCommentsAndReports() throws Exception {
        UserInfo user = login("13800000130");
        long uid = user.getId();
        // The activity reads the article id from the "id" extra; id 2 is both the article loaded
        // here and the target that every record check below expects.
        ColumnNewsDetailActivity activity = Robolectric.buildActivity(ColumnNewsDetailActivity.class,
                new Intent().putExtra("id", 2)).setup().get();
        TestServer.await(() -> activity.news != null);
        assertTrue(shadowOf(activity.wv_content).getLastLoadDataWithBaseURL().data.contains(activity.news.getContent()));
        // The page has rendered its body (the host has no web engine to report it).
        shadowOf(activity.wv_content).getWebViewClient().onPageFinished(activity.wv_content, "about:blank");
        assertEquals(activity.news.getTitle(), activity.tvTitle.getText().toString());
        // Related news and comments load separately; the article starts with exactly one comment,
        // which is why the count reaches two after the reader's comment.
        TestServer.await(() -> activity.relationNews.size() > 0 && activity.comments.size() == 1);
        // The related list must never contain the open article itself.
        assertTrue(activity.relationNews.stream().allMatch(n -> n.getId() != 2));

        // Each toggle is checked twice, by the icon's selected state and by the server's likes
        // record, where a like is stored with kind "content" and a collect with kind "star", both
        // targeting article 2.
        activity.ivLike.performClick();
        TestServer.await(() -> activity.ivLike.isSelected());
        assertTrue(server.records("likes").stream().anyMatch(like(uid, "content", 2)));
        activity.ivCollect.performClick();
        TestServer.await(() -> activity.ivCollect.isSelected());
        assertTrue(server.records("likes").stream().anyMatch(like(uid, "star", 2)));

        writeComment(activity, "展品很精彩");
        TestServer.await(() -> activity.comments.size() == 2);
        // The new comment is appended after the existing one, hence index 1.
        assertEquals("展品很精彩", activity.comments.get(1).getCommentContent());
        assertTrue(server.records("comments").stream().anyMatch(c -> c.get("content").getAsString().equals("展品很精彩")
                && c.get("post_id").getAsInt() == 2));

        // The id is captured before the click so that the await looks for a like aimed at that
        // exact comment rather than at the article.
        int commentId = activity.comments.get(0).getId();
        row(activity.commentRecyclerView, 0).findViewById(R.id.tv_like_count).performClick();
        TestServer.await(() -> server.records("likes").stream().anyMatch(like(uid, "comment", commentId)));

        // Report is reached through the share sheet and must start ReportActivity with the article
        // id under the same "id" extra.
        activity.findViewById(R.id.iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_share_report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(2, report.getIntExtra("id", -1));
    }

    /** An article with no cover image opens the share sheet too, with no image to share. */
    @Test
    public void sharesAnArticleWithNoCoverImage() throws Exception {
        // The article record is edited in place and put back in the finally block, so tests that
        // run later see its original covers.
        JsonObject article = StoreRecords.records("news", n -> n.get("id").getAsInt() == 5).get(0);
        // Removing and re-adding swaps the field for an empty array while keeping the old value
        // for the restore.
        JsonElement covers = article.remove("cover_images");
        article.add("cover_images", new JsonArray());
        try {
            ColumnNewsDetailActivity activity = Robolectric.buildActivity(ColumnNewsDetailActivity.class,
                    new Intent().putExtra("id", 5)).setup().get();
            TestServer.await(() -> activity.news != null);
            activity.findViewById(R.id.iv_share).performClick();
            ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
            assertTrue(share.isShowing());
            // With no cover the sheet still shows, and its imageUrl stays null.
            assertNull(share.imageUrl);
        } finally {
            article.add("cover_images", covers);
        }
    }
}
