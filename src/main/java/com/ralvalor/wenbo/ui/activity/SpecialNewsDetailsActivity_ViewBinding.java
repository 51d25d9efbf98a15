/*
 * Binds the WebView, the title, the status view and the publish-time text to the activity's
 * fields, and routes clicks on the top back icon to onBackClick. unbind clears those fields,
 * detaches the click listener and drops the target, so later calls throw.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class SpecialNewsDetailsActivity_ViewBinding implements Unbinder {
    private SpecialNewsDetailsActivity target;
    /**
     * Kept so that unbind can detach the listener from the same view it was attached to.
     */
    private View viewIvTopBack;

    public SpecialNewsDetailsActivity_ViewBinding(SpecialNewsDetailsActivity specialNewsDetailsActivity, View view) {
        this.target = specialNewsDetailsActivity;
        specialNewsDetailsActivity.wv_content = Utils.findRequiredViewAsType(view, R.id.wv_content, "field 'wv_content'", WebView.class);
        specialNewsDetailsActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        specialNewsDetailsActivity.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", StatusView.class);
        specialNewsDetailsActivity.tvCreateTime = Utils.findRequiredViewAsType(view, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        viewIvTopBack = Utils.findRequiredView(view, R.id.iv_top_back, "method 'onBackClick'");
        // The debouncing listener drops a click that comes right after one has been handled, so a
        // fast double tap does not run onBackClick twice.
        viewIvTopBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                specialNewsDetailsActivity.onBackClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SpecialNewsDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_content = null;
        target.tvTitle = null;
        target.statusView = null;
        target.tvCreateTime = null;

        // Removing the listener ends the view's reference to the activity through the anonymous
        // listener.
        viewIvTopBack.setOnClickListener(null);
        viewIvTopBack = null;
    }
}
