/*
 * Each PlayerCallback method it overrides has an empty body, so a player given this callback has
 * no reaction to start, progress, seek, completion, error, info or prepared events. The activity
 * passed to the constructor is not stored.
 */
package app.ui.callback;

import com.ralvalor.wenbo.ui.activity.PlayVideoPageActivity;

import app.player.PlayerCallback;
import app.player.seek.SeekTracker;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlayerListenerAdapter implements PlayerCallback {

    public VideoPlayerListenerAdapter(PlayVideoPageActivity logic) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int percent, int position) {

    }

    @Override
    public void onSeekStart(SeekTracker.SeekType type) {

    }

    /**
     * The seek type, distance, delta and position are received here and discarded.
     */
    @Override
    public void onSeek(SeekTracker.SeekType type, int distance, int delta,
            int position) {

    }

    @Override
    public void onSeekEnd(SeekTracker.SeekType type) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onError(IMediaPlayer iMediaPlayer, int what, int extra) {

    }

    @Override
    public void onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }

}
