/*
 * Plays a video in MCPlayerView under Robolectric's ShadowMediaPlayer, which reports a 60 s clip,
 * then drags the seek bar to the middle and checks the player position, the bottom bar and the
 * callbacks sent to the PlayerCallback. Recorder turns the callbacks of interest into strings so
 * the whole event order is compared in one assertion.
 */
package com.ralvalor.playkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.player.PlayerCallback;
import app.player.seek.SeekTracker;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MCPlayerViewTest {
    /** A minute-long video plays once prepared; dragging the bar to half seeks to 30 s and the seek is reported. */
    @Test
    public void playsAndSeeksWhereTheBarIsLetGo() {
        // Every source gets a 60000 ms duration and a zero preparation delay, so the player
        // prepares as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MCPlayerView view = new MCPlayerView(activity);
        activity.setContentView(view);
        List<String> heard = new ArrayList<>();
        view.setVideoPath("http://videos.example/a.mp4");
        // Set after setVideoPath but before the looper idles, so onPrepared still reaches it.
        view.setVideoPlayerListener(new Recorder(heard));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.mYfPlayerKit.isPlaying());
        // Elapsed over total, each as mm:ss.
        assertEquals("00:00/01:00", view.tvPlayTime.getText().toString());

        // Half the bar: 50 becomes 30000 ms of the 60000 ms clip.
        view.sbVideoProgress.setProgress(50);
        // setProgress from code does not end a drag, so the listener's stop callback is called
        // directly.
        view.seekBarListener.onStopTrackingTouch(view.sbVideoProgress);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, view.sbBottom.getProgress());
        // The position may be off by up to 100 ms.
        assertEquals(30000, view.getCurrentPosition(), 100);
        // The seek runs from 0 because no playback time passed before the drag.
        assertEquals("[prepared, seekStart PROGRESS, seek 0->30000, seekEnd PROGRESS]", heard.toString());
    }

    /**
     * Records only prepared, error and seek events; the other callbacks do nothing so progress
     * ticks cannot change the expected list.
     */
    static class Recorder implements PlayerCallback {
        final List<String> heard;

        Recorder(List<String> heard) {
            this.heard = heard;
        }

        @Override public void onStart() { }
        @Override public void onError(IMediaPlayer mp, int what, int extra) { heard.add("error " + what); }
        @Override public void onProgress(int duration, int position) { }
        @Override public void onCompletion(IMediaPlayer mp) { }
        @Override public void onPrepared(IMediaPlayer mp) { heard.add("prepared"); }
        @Override public void onInfo(IMediaPlayer mp, int what, int extra) { }
        @Override public void onSeekStart(SeekTracker.SeekType seek) { heard.add("seekStart " + seek); }
        @Override public void onSeek(SeekTracker.SeekType seek, int amount, int from, int to) { heard.add("seek " + from + "->" + to); }
        @Override public void onSeekEnd(SeekTracker.SeekType seek) { heard.add("seekEnd " + seek); }
    }
}
