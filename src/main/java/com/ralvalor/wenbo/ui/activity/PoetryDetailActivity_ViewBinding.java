/*
 * Binds PoetryDetailActivity's banner and four click targets: back finishes the activity, share
 * opens a ShareDialog for the poem at currentPosition, and the annotation and translate buttons
 * both call onAnnotationTranslateClick, which tells them apart by view id. unbind clears the
 * banner field and all four listeners, and may run only once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import links.WebLinks;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetryInfoBean;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

public class PoetryDetailActivity_ViewBinding implements Unbinder {
    private PoetryDetailActivity target;
    private View viewIvBack;
    private View viewIvShare;
    private View viewTvAnnotation;
    private View viewTvTranslate;

    public PoetryDetailActivity_ViewBinding(final PoetryDetailActivity target, View source) {
        this.target = target;
        target.poetryBanner = (Banner) Utils.findRequiredViewAsType(source, R.id.poetry_banner, "field 'poetryBanner'", Banner.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onShareClick'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ShareDialog shareDialog = new ShareDialog(target);
                // The dialog is created on every click but shown only when the list exists and
                // currentPosition lies inside it; otherwise nothing appears.
                if (target.poetryList != null && target.poetryList.size() > target.currentPosition) {
                    PoetryInfoBean poetryInfoBean = target.poetryList.get(target.currentPosition);
                    shareDialog.title = poetryInfoBean.getPoetryName();
                    // The share address joins WebLinks.H5_BASE with the poetry detail path and
                    // passes the poem id as contentId.
                    shareDialog.shareUrl = WebLinks.H5_BASE + "/poetryDetail?contentId=" + poetryInfoBean.getId();
                    shareDialog.show();
                }
            }
        });
        // Both text buttons share one handler; the view passed in carries the id that decides
        // between annotation and translation.
        view = Utils.findRequiredView(source, R.id.tv_annotation, "method 'onAnnotationTranslateClick'");
        viewTvAnnotation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAnnotationTranslateClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_translate, "method 'onAnnotationTranslateClick'");
        viewTvTranslate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAnnotationTranslateClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PoetryDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.poetryBanner = null;

        // Each listener is removed because every one of them holds the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewTvAnnotation.setOnClickListener(null);
        viewTvAnnotation = null;
        viewTvTranslate.setOnClickListener(null);
        viewTvTranslate = null;
    }
}
