package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.DebouncingOnClickListener;
import c.b.Utils;

import com.ralvalor.wenbo.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * activity is final because the anonymous listeners below capture it.
     */
    public FeedBackActivity_ViewBinding(final FeedBackActivity activity, View source) {
        activity.tvPageTitle = Utils.b(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
        activity.etFeedback = Utils.b(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        // Both buttons use debouncing listeners, so rapid repeat taps do not each reach
        // onSubmitClick or onBackClick.
        Utils.a(source, R.id.bt_submit, "method 'onSubmitClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                activity.onSubmitClick(clickedView);
            }
        });
        Utils.a(source, R.id.iv_back, "method 'onBackClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View clickedView) {
                activity.onBackClick(clickedView);
            }
        });
    }
}
