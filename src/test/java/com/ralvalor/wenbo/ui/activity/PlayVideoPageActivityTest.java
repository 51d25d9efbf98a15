/*
 * Runs the video page under Robolectric and checks how MCPlayerView is placed inline and in full
 * screen, and which loading state it shows. open() installs a ShadowMediaPlayer info provider
 * before building the activity, so the player can prepare its source. Each test then either clicks
 * player controls and idles the main looper, or calls the player's listener methods directly with
 * a null player.
 */
package com.ralvalor.wenbo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.wenbo.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoPageActivityTest {
    /** The video plays inline; the full-screen button moves the player over the whole window in landscape, back returns it. */
    @Test
    public void playsInlineAndFullScreen() {
        PlayVideoPageActivity activity = open();
        // Idling lets preparation finish and playback start.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mcPlayerView.mYfPlayerKit.isPlaying());
        assertSame(activity.flVideoLayout, activity.mcPlayerView.getParent());

        // Going full screen moves the player into contentView, requests landscape and hides the
        // page's own back button.
        activity.mcPlayerView.findViewById(R.id.iv_full_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.contentView, activity.mcPlayerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.ivBack.getVisibility());

        // The action bar click leaves full screen: the player returns to flVideoLayout in portrait
        // and keeps playing.
        activity.mcPlayerView.findViewById(R.id.view_action_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.flVideoLayout, activity.mcPlayerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.mcPlayerView.mYfPlayerKit.isPlaying());
    }

    /** A timeout before the first frame shows the network screen; once frames come, a later stall shows the spinner. */
    @Test
    public void bufferingAfterARecoveredTimeoutShowsTheSpinner() {
        MCPlayerView player = open().mcPlayerView;
        // The listener callbacks are called directly with a null player; error -110 before any
        // frame puts the network message in the loading label.
        player.onError(null, -110, 0);
        assertEquals("网络不给力，请检查网络连接状态", player.mLoadingNameText.getText().toString());
        // Once rendering has started, a later buffering start shows the spinner and hides the
        // message label.
        player.onInfo(null, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        player.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, player.mLoadingView.getVisibility());
        assertEquals(View.GONE, player.mLoadingNameText.getVisibility());
    }

    /** With its top bar turned off, the player keeps it hidden in full screen. */
    @Test
    public void aDisabledTopBarStaysHiddenInFullScreen() {
        MCPlayerView player = open().mcPlayerView;
        // The bar is disabled first and setFullScreenPlay(false) is called afterwards; the bar
        // must still be gone at the end.
        player.setTopBarEnable(false);
        player.setFullScreenPlay(false);
        assertEquals(View.GONE, player.mTopToolBar.getVisibility());
    }

    private static PlayVideoPageActivity open() {
        // MediaInfo(90000, 0) gives every source a 90000 ms duration and no preparation delay;
        // ShadowMediaPlayer needs media info for a data source before it can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        Intent intent = new Intent().putExtra("videoUrl", "http://videos.example/song.mp4").putExtra("title", "南宋");
        return Robolectric.buildActivity(PlayVideoPageActivity.class, intent).setup().get();
    }
}
