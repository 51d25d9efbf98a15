package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import c.b.c_2;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;

/**
 * Fills SearchActivity's view fields by id from the given root view. Every id used here must exist
 * in the inflated layout, since onCreate uses these fields directly.
 */
public class SearchActivity_ViewBinding implements butterknife.Unbinder {
    public SearchActivity_ViewBinding(SearchActivity target, View view) {
        target.tvCancel = c_2.b(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.cetSearch = c_2.b(view, R.id.et_search, "field 'cetSearch'", ClearEditText.class);
        target.ivClearHistory = c_2.b(view, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
        target.rcvSearchHistory = c_2.b(view, R.id.rcv_search_history, "field 'rcvSearchHistory'", RecyclerView.class);
        target.ctlSearchHistory = c_2.b(view, R.id.ctl_search_history, "field 'ctlSearchHistory'", ConstraintLayout.class);
        target.tabLayout = c_2.b(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpContainer = c_2.b(view, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        target.searchResultLayout = c_2.b(view, R.id.search_result_layout, "field 'searchResultLayout'", LinearLayout.class);
    }
}
