/*
 * Exercises the video detail screen with Robolectric. A fixed media duration is installed for
 * ShadowMediaPlayer, a user logs in, and video 8 opens. The player is then taken to full screen
 * and back; the viewer likes, collects, comments, opens the comment's reply thread and shares. The
 * player view moves between two parents, so after each looper idle its parent is checked with
 * assertSame. items starts with 2 rows, and the written comment is read back from index 2.
 */
package com.ralvalor.wenbo.column.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CommentBean;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;
import com.ralvalor.wenbo.comment.ReplyDetailsFragment;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import com.ralvalor.wenbo.ui.activity.CultureTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ColumnVideoDetailActivityTest extends CultureTestSupport {
    /**
     * The video plays inline and full screen; the viewer likes and collects it, comments on it,
     * opens the comment's thread and shares the video.
     */
    @Test
    public void playsLikesCollectsCommentsAndShares() throws Exception {
        // Every source gets a 200000 ms duration and no preparation delay, so the shadow player
        // can prepare whatever URL the screen gives it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        UserInfo user = login("13800000140");
        ColumnVideoDetailActivity activity = Robolectric.buildActivity(ColumnVideoDetailActivity.class,
                new Intent().putExtra("id", 8)).setup().get();
        // Both news and relatedNews must be set before the item count of 2 is read.
        TestServer.await(() -> activity.news != null && activity.relatedNews != null);
        assertEquals("宋代的一天", activity.tvVideoTitle.getText().toString());
        assertEquals(2, activity.items.size());
        assertSame(activity.flVideoLayout, activity.playerView.getParent());

        // Full screen reparents the player into contentView and requests landscape; idling the
        // main looper runs any posted step before the parent is checked.
        activity.playerView.findViewById(R.id.iv_full_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.contentView, activity.playerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // In full screen, clicking the action bar view returns the player to flVideoLayout.
        activity.playerView.findViewById(R.id.view_action_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.flVideoLayout, activity.playerView.getParent());

        activity.ivLike.performClick();
        TestServer.await(() -> activity.ivLike.isSelected());
        activity.ivCollect.performClick();
        TestServer.await(() -> activity.ivCollect.isSelected());
        // Only the collect is confirmed on the server: a "star" record for this user with target
        // 8.
        assertTrue(server.records("likes").stream().anyMatch(l -> l.get("uid").getAsLong() == user.getId()
                && l.get("kind").getAsString().equals("star") && l.get("target").getAsInt() == 8));

        writeComment(activity, "宋人的一天真悠闲");
        TestServer.await(() -> activity.items.size() == 3);
        CommentBean comment = (CommentBean) activity.items.get(2);
        assertEquals("宋人的一天真悠闲", comment.getCommentContent());

        // Clicking the comment row opens ReplyDetailsFragment in fl_container;
        // executePendingTransactions commits it at once so findFragmentById sees it.
        row(activity.mRecyclerView, 2).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ReplyDetailsFragment);

        // The share button belongs to the player view, and the dialog it opens must carry the
        // video id 8 as contentId.
        activity.playerView.ivShare.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, ((ShareDialog) ShadowDialog.getLatestDialog()).contentId);
    }
}
