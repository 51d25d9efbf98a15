/*
 * Assigns the refresh layout to AllActivity.refreshLayout, throwing while binding if the layout
 * lacks refresh_layout; unbind releases nothing.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;

public class AllActivity_ViewBinding implements Unbinder {
    public AllActivity_ViewBinding(AllActivity allActivity, View view) {
        allActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    public void unbind() {
    }
}
