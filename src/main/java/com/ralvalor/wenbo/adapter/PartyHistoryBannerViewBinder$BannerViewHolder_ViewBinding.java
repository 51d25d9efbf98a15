/*
 * Connects the banner holder's two view fields to views found by id under a source view, and
 * clears them again on unbind. ButterKnife finds this class by the holder's binary name plus
 * _ViewBinding, so the name must stay exactly in step with the nested holder class.
 */
package com.ralvalor.wenbo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.ralvalor.wenbo.R;

public class PartyHistoryBannerViewBinder$BannerViewHolder_ViewBinding implements Unbinder {
    private PartyHistoryBannerViewBinder.BannerViewHolder target;

    @UiThread
    public PartyHistoryBannerViewBinder$BannerViewHolder_ViewBinding(PartyHistoryBannerViewBinder.BannerViewHolder target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvVideoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyHistoryBannerViewBinder.BannerViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.tvVideoTitle = null;
    }
}
