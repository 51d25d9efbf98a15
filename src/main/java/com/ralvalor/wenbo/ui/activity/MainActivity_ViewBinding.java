/*
 * ButterKnife binding for MainActivity, built by ButterKnife.bind in onCreate: it assigns tvMuseum
 * and sends clicks on all five bottom-nav views to onBottomItemClick through debounced listeners.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(final MainActivity target, View view) {
        // tv_museum is both a bound field and a click target, so it is looked up once and then
        // cast to TextView; castView throws if the view has another type.
        View view2 = Utils.findRequiredView(view, R.id.tv_museum, "field 'tvMuseum' and method 'onBottomItemClick'");
        target.tvMuseum = Utils.castView(view2, R.id.tv_museum, "field 'tvMuseum'", TextView.class);
        // Because this listener is in place once bind returns, tvMuseum.performClick in onCreate
        // reaches onBottomItemClick through it.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_exchange_gift, "method 'onBottomItemClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.tv_discovery, "method 'onBottomItemClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.tv_mine, "method 'onBottomItemClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.iv_pavilion, "method 'onBottomItemClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomItemClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // No references are held here, so there is nothing to release.
    }
}
