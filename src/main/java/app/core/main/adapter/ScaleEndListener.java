/*
 * Chains the two animator sets of the double-tap heart: when the first ends, the second starts.
 */
package app.core.main.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.ralvalor.wenbo.adapter.PlayVideoAdapter;

/** Ends the pop of the double-tap heart: its second phase (fade, grow and rise) starts. */
public class ScaleEndListener extends AnimatorListenerAdapter {
    public final PlayVideoAdapter.VideoPlayViewHolder holder;
    public final AnimatorSet next;

    public ScaleEndListener(PlayVideoAdapter.VideoPlayViewHolder holder, AnimatorSet next) {
        this.holder = holder;
        this.next = next;
    }

    /**
     * Starting next here rather than together with the first makes the two phases run one after
     * the other.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        next.start();
    }
}
