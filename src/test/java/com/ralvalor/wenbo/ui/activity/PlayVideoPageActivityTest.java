/*
 * Robolectric test of PlayVideoPageActivity, the single video page. It starts playback from the
 * intent's URL inline, and the full-screen button moves the player view into the window's content
 * view and switches to landscape. The action bar inside the player then returns it to its inline
 * layout in portrait, with playback kept going.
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

import com.ralvalor.wenbo.R;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoPageActivityTest {
    /** The video plays inline; the full-screen button moves the player over the whole window in landscape, back returns it. */
    @Test
    public void playsInlineAndFullScreen() {
        // A fixed ninety-second duration lets ShadowMediaPlayer prepare, so the video can be
        // playing after one idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        Intent intent = new Intent().putExtra("videoUrl", "http://videos.example/song.mp4").putExtra("title", "南宋");
        PlayVideoPageActivity activity = Robolectric.buildActivity(PlayVideoPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mcPlayerView.mYfPlayerKit.isPlaying());
        // assertSame checks the parent object itself: inline, the player sits in flVideoLayout.
        assertSame(activity.flVideoLayout, activity.mcPlayerView.getParent());

        activity.mcPlayerView.findViewById(R.id.iv_full_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.contentView, activity.mcPlayerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // The page's back button is hidden while in full screen.
        assertEquals(View.GONE, activity.ivBack.getVisibility());

        // In full screen the player's action bar acts as back and returns the player to
        // flVideoLayout.
        activity.mcPlayerView.findViewById(R.id.view_action_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.flVideoLayout, activity.mcPlayerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(activity.mcPlayerView.mYfPlayerKit.isPlaying());
    }
}
