/*
 * Observes a Long stream whose values are ignored; each emission only triggers a sample of the
 * player. While it is playing, not being scrolled and the loading view is not shown, each sample
 * moves both seek bars, rewrites the time label and reports onProgress. onSubscribe stores the
 * subscription's Disposable on the view as delayedTaskDisposable.
 */
package app.player;

import android.view.View;

import com.ralvalor.playkit.MCPlayerView;
import com.ralvalor.playkit.ScrollState;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class ProgressUpdater implements Observer<Long> {
    public final MCPlayerView view;

    public ProgressUpdater(MCPlayerView playerView) {
        this.view = playerView;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onSubscribe(Disposable d) {
        view.delayedTaskDisposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        boolean isPlaying = view.mYfPlayerKit.isPlaying();
        boolean isScrolling = view.scrollState != ScrollState.SCROLL_IDLE;
        if (!isScrolling && isPlaying && view.getLoadingViewVisibility() != View.VISIBLE) {
            //当前进度
            int position = view.getCurrentPosition();
            //总进度
            int duration = view.duration;
            // A zero duration skips the update entirely, which avoids division by zero. A zero
            // position skips only the bars and label, so onProgress still fires.
            if (duration != 0) {
                if (position != 0) {
                    // Progress is a whole-number percentage: position 30000 of duration 120000
                    // gives 100*30000/120000 = 25.
                    view.sbBottom.setProgress(100 * position / duration);
                    view.sbVideoProgress.setProgress((int) (100 * position / view.duration));
                    view.tvPlayTime.setText(String.format(Locale.getDefault(), "%s/%s", TimeFormatter.formatTime(position), TimeFormatter.formatTime(view.getDuration())));
                }
                //回调
                PlayerCallback callback = view.videoPlayerListener;
                if (callback != null) {
                    callback.onProgress(view.duration, position);
                }
            }
        }
    }
}
