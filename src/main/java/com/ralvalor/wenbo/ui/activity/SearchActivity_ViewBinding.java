/*
 * Butter Knife view binding for SearchActivity. The constructor finds each of the eight views by
 * id under the given root and stores it in the matching public field of the activity. unbind sets
 * those fields back to null.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;

public class SearchActivity_ViewBinding implements butterknife.Unbinder {
    private SearchActivity target;

    /**
     * findRequiredViewAsType throws when an id is missing or the view has the wrong type, naming
     * the quoted field in the message. Binding therefore fails as soon as the layout lacks a view.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View view) {
        this.target = target;
        target.tvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.cetSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'cetSearch'", ClearEditText.class);
        target.ivClearHistory = Utils.findRequiredViewAsType(view, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
        target.rcvSearchHistory = Utils.findRequiredViewAsType(view, R.id.rcv_search_history, "field 'rcvSearchHistory'", RecyclerView.class);
        target.ctlSearchHistory = Utils.findRequiredViewAsType(view, R.id.ctl_search_history, "field 'ctlSearchHistory'", ConstraintLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(view, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        target.searchResultLayout = Utils.findRequiredViewAsType(view, R.id.search_result_layout, "field 'searchResultLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // unbind works only once: target is cleared first, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.cetSearch = null;
        target.ivClearHistory = null;
        target.rcvSearchHistory = null;
        target.ctlSearchHistory = null;
        target.tabLayout = null;
        target.vpContainer = null;
        target.searchResultLayout = null;
    }
}
