/*
 * Forwards seek tracking events from SeekTracker to the player view's videoPlayerListener. That
 * listener is read afresh on each event and null-checked, so one set or cleared during a gesture
 * is respected. Around each gesture the class also updates the view's errorRetryCount, isReady and
 * errorType fields.
 */
package app.player;

import app.player.seek.SeekTracker;

import com.ralvalor.playkit.MCPlayerView;

/**
 * 滑动响应
 */
public class PlaybackListener implements SeekTracker.Listener {
    public final MCPlayerView view;

    public PlaybackListener(MCPlayerView playerView) {
        this.view = playerView;
    }

    @Override
    public void onStartTracking(SeekTracker.SeekType seek, int seekAmount, int oldPosition) {
        view.errorRetryCount++;
        PlayerCallback callback = view.videoPlayerListener;
        if (callback != null) {
            callback.onSeekStart(seek);
        }
    }

    @Override
    public void onTracking(SeekTracker.SeekType seek, int seekAmount, int oldPosition, int newPosition) {
        PlayerCallback callback = view.videoPlayerListener;
        if (callback != null) {
            callback.onSeek(seek, seekAmount, oldPosition, newPosition);
        }
    }

    @Override
    public void onStopTracking(SeekTracker.SeekType seek) {
        // When errorRetryCount is non-zero, as it is after any onStartTracking, a set isReady is
        // only cleared. Otherwise the count resets, errorType becomes 1 and showLoading(false, 0)
        // is called.
        if (view.errorRetryCount != 0)
            if (view.isReady) {
                view.isReady = false;
            } else {
                view.errorRetryCount = 0;
                view.errorType = 1;
                view.showLoading(false, 0);
            }
        PlayerCallback callback = view.videoPlayerListener;
        if (callback != null) {
            callback.onSeekEnd(seek);
        }
    }
}
