/*
 * Binds the back button of PlayVideoActivity: a debounced click logs an analytics event through
 * MobclickAgent and then finishes the activity. unbind detaches the listener and may run only
 * once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    private PlayVideoActivity target;
    private View viewIvBack;

    public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
        this.target = target;
        // Throws if the layout has no iv_back view.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MobclickAgent.onEvent(target, "story_return_click");
                target.finish();
            }
        });
    }


    @Override
    public void unbind() {
        PlayVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
