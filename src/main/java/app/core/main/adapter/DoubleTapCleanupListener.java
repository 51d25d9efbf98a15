/*
 * Detaches the heart overlay view from its video row when its final animation ends.
 */
package app.core.main.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalor.wenbo.adapter.PlayVideoAdapter;

/** Takes the double-tap heart off its row once it has faded. */
public class DoubleTapCleanupListener extends AnimatorListenerAdapter {
    public final PlayVideoAdapter.VideoPlayViewHolder holder;
    public final View overlay;

    public DoubleTapCleanupListener(PlayVideoAdapter.VideoPlayViewHolder holder, View overlay) {
        this.holder = holder;
        this.overlay = overlay;
    }

    /**
     * The row's root view must be a ViewGroup for the cast to hold; without the removal, each
     * double tap would leave another overlay in the row.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((ViewGroup) holder.itemView).removeView(overlay);
    }
}
