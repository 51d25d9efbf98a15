/*
 * Connects CommodityDetailActivity's annotated view fields and its onBtnClick handler to the views
 * in a given layout, and undoes that connection in unbind. The constructor looks up each id in
 * source and stores the view in the activity's public fields. Two click targets get debouncing
 * listeners that forward to onBtnClick. unbind can only be called once: it clears the target,
 * nulls every field and removes both listeners.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.CustomItemLayout;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can detach the listeners. A null target also marks the bindings as already
     * cleared.
     */
    private CommodityDetailActivity target;
    private View viewTvBuy;
    private View viewTvBuyNow;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong
     * class. The description string names the field or method in that error.
     */
    public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target, View source) {
        this.target = target;
        target.civLogo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civLogo'", CustomImageView.class);
        target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvBuyPrice'", TextView.class);
        target.tvOfficePrice = Utils.findRequiredViewAsType(source, R.id.tv_original_score, "field 'tvOfficePrice'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.ctlBottom = Utils.findRequiredViewAsType(source, R.id.ctl_bottom, "field 'ctlBottom'", ConstraintLayout.class);
        View view;
        // tv_buy is both a field and a click target. It is looked up once as a plain View, cast
        // for the field and kept so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onBtnClick'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        viewTvBuy = view;
        // The debouncing listener ignores repeated clicks in quick succession, so a double tap
        // reaches onBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        target.ctlName = Utils.findRequiredViewAsType(source, R.id.cil_exchange_object, "field 'ctlName'", CustomItemLayout.class);
        target.ctlNeedScore = Utils.findRequiredViewAsType(source, R.id.cil_need_score, "field 'ctlNeedScore'", CustomItemLayout.class);
        target.ctlCurScore = Utils.findRequiredViewAsType(source, R.id.cil_cur_score, "field 'ctlCurScore'", CustomItemLayout.class);
        // tv_buy_now has no field; it is bound only as a click source for onBtnClick.
        viewTvBuyNow = Utils.findRequiredView(source, R.id.tv_buy_now, "method 'onBtnClick'");
        viewTvBuyNow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommodityDetailActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civLogo = null;
        target.tvBuyPrice = null;
        target.tvOfficePrice = null;
        target.tvName = null;
        target.tvDes = null;
        target.tvPayPrice = null;
        target.scrollView = null;
        target.ctlBottom = null;
        target.tvBuy = null;
        target.llScore = null;
        target.ctlName = null;
        target.ctlNeedScore = null;
        target.ctlCurScore = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // forward clicks to the activity.
        viewTvBuy.setOnClickListener(null);
        viewTvBuy = null;
        viewTvBuyNow.setOnClickListener(null);
        viewTvBuyNow = null;
    }
}
