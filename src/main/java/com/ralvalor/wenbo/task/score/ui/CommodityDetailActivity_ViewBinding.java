package com.ralvalor.wenbo.task.score.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.CustomItemLayout;

public class CommodityDetailActivity_ViewBinding implements Unbinder {
    public CommodityDetailActivity_ViewBinding(CommodityDetailActivity target, View source) {
        target.civLogo = c_2.b(source, R.id.civ_logo, "field 'civLogo'", CustomImageView.class);
        target.tvBuyPrice = c_2.b(source, R.id.tv_score, "field 'tvBuyPrice'", TextView.class);
        target.tvOfficePrice = c_2.b(source, R.id.tv_original_score, "field 'tvOfficePrice'", TextView.class);
        target.tvName = c_2.b(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDes = c_2.b(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvPayPrice = c_2.b(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        target.scrollView = c_2.b(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.ctlBottom = c_2.b(source, R.id.ctl_bottom, "field 'ctlBottom'", ConstraintLayout.class);
        // tv_buy is both a bound field and a click target, so its view is looked up once and used
        // for both.
        View view;
        view = c_2.a(source, R.id.tv_buy, "field 'tvBuy' and method 'onBtnClick'");
        target.tvBuy = c_2.a(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onBtnClick(p0);
            }
        });
        target.llScore = c_2.b(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        target.ctlName = c_2.b(source, R.id.cil_exchange_object, "field 'ctlName'", CustomItemLayout.class);
        target.ctlNeedScore = c_2.b(source, R.id.cil_need_score, "field 'ctlNeedScore'", CustomItemLayout.class);
        target.ctlCurScore = c_2.b(source, R.id.cil_cur_score, "field 'ctlCurScore'", CustomItemLayout.class);
        // tv_buy_now gets no field, only a click listener. Both buttons call onBtnClick, which
        // tells them apart by view id.
        c_2.a(source, R.id.tv_buy_now, "method 'onBtnClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onBtnClick(p0);
            }
        });
    }
}
