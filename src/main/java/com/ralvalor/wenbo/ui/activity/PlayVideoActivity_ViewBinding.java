package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import c.b.DebouncingOnClickListener;
import c.b.Utils;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
    public PlayVideoActivity_ViewBinding(final PlayVideoActivity target, View source) {
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        // Debounced, so rapid repeat taps fire once. The analytics event is sent before the page
        // closes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MobclickAgent.onEvent(target, "story_return_click");
                target.finish();
            }
        });
    }

}
