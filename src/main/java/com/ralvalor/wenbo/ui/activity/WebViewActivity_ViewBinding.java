/*
 * Connects WebViewActivity's layout to its fields and click handlers. The constructor looks up
 * each required view, assigns it to the activity and attaches debounced listeners, and unbind
 * undoes all of it. The close text finishes the activity, the back button calls onBackClick, and
 * the share button opens a ShareDialog built from the activity's share fields.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;
    private View viewTvTitleClose;
    private View viewIbBack;
    private View viewIbTopShare;

    /**
     * Each required lookup fails when the id is missing from source, and the error names the
     * field. The listeners read the target's fields only when clicked, so values set in onCreate
     * after binding are seen.
     */
    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.tv_title_close, "field 'mTvTitleClose' and method 'onClickClose'");
        target.mTvTitleClose = Utils.castView(view, R.id.tv_title_close, "field 'mTvTitleClose'", TextView.class);
        viewTvTitleClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTitleText'", TextView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
        target.flVideoFullscreen = Utils.findRequiredViewAsType(source, R.id.fl_video_fullscreen, "field 'flVideoFullscreen'", FrameLayout.class);
        target.ctlTopBarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_top_bar, "field 'ctlTopBarLayout'", ConstraintLayout.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        viewIbBack = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClick'");
        viewIbBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        viewIbTopShare = Utils.findRequiredView(source, R.id.ib_top_share, "method 'onShareClick'");
        // shareUrl is the url the activity was opened with, not the page now shown, and shareType
        // 8 matches the sharepop message in handle.
        viewIbTopShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ShareDialog shareDialog = new ShareDialog(target);
                shareDialog.shareType = 8;
                shareDialog.title = target.shareTitle;
                shareDialog.imageUrl = target.coverUrl;
                shareDialog.shareUrl = target.url;
                shareDialog.text = target.content;
                shareDialog.show();
            }
        });
    }

    /**
     * A second call throws because target is cleared first; the held views also drop their
     * listeners so they no longer reference the activity.
     */
    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleClose = null;
        target.mWebView = null;
        target.mTitleText = null;
        target.statusView = null;
        target.flVideoFullscreen = null;
        target.ctlTopBarLayout = null;
        target.tvEnd = null;

        viewTvTitleClose.setOnClickListener(null);
        viewTvTitleClose = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewIbTopShare.setOnClickListener(null);
        viewIbTopShare = null;
    }
}
