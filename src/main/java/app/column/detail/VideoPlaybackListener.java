/*
 * Player callback for the video screen in which only completion has any effect. When playback ends
 * while the reply bar is hidden, it shows the bar and loads the article's cover into the video
 * cover image. Start, progress, error, info, prepare and seek events are received and ignored.
 */
package app.column.detail;

import android.view.View;

import app.player.PlayerCallback;
import app.player.seek.SeekTracker;

import com.ralvalor.wenbo.column.ui.activity.ColumnVideoDetailActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPlaybackListener implements PlayerCallback {
    public final ColumnVideoDetailActivity activity;

    public VideoPlaybackListener(ColumnVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress, int position) {
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // The cover is set only when the bar goes from hidden to visible, so a completion with the
        // bar already showing changes nothing.
        if (activity.ctlReply.getVisibility() == View.GONE) {
            activity.ctlReply.setVisibility(View.VISIBLE);
            activity.videoCover.setImageURI(activity.news.getCover());
        }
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

    @Override
    public void onSeek(SeekTracker.SeekType seekInfo, int cur, int position, int offset) {

    }

    @Override
    public void onSeekStart(SeekTracker.SeekType seekInfo) {

    }

    @Override
    public void onSeekEnd(SeekTracker.SeekType seekInfo) {

    }
}
