/*
 * Receives player lifecycle, error, info and progress events plus three seek phases; here
 * PlaybackListener calls the seek methods and ProgressUpdater calls onProgress.
 */
package app.player;

import app.player.seek.SeekTracker;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerCallback {
    void onStart();

    void onError(IMediaPlayer mp, int what, int extra);

    void onProgress(int duration, int position);

    void onCompletion(IMediaPlayer mp);

    void onPrepared(IMediaPlayer mp);

    void onInfo(IMediaPlayer mp, int what, int extra);

    void onSeekStart(SeekTracker.SeekType seek);

    void onSeek(SeekTracker.SeekType seek, int seekAmount, int oldPosition, int newPosition);

    void onSeekEnd(SeekTracker.SeekType seek);
}
