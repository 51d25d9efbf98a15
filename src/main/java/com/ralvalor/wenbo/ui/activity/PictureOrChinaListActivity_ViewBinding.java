/*
 * Connects PictureOrChinaListActivity's tab bar, pager, status view and top background image to
 * views found in a given source view, and later releases them. The constructor needs an already
 * inflated layout, and unbind can undo the binding only once.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.StatusView;

public class PictureOrChinaListActivity_ViewBinding implements Unbinder {
    private PictureOrChinaListActivity target;

    /**
     * Each lookup throws if the id is absent or the view has another type, so a layout missing any
     * of these four views fails here instead of leaving a null field.
     */
    public PictureOrChinaListActivity_ViewBinding(PictureOrChinaListActivity target, View source) {
        this.target = target;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'",
                TabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'",
                ViewPager.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'",
                StatusView.class);
        target.ivTopBackground = Utils.findRequiredViewAsType(source, R.id.iv_top_background,
                "field 'ivTopBackground'", ImageView.class);
    }



    @Override
    public void unbind() {
        PictureOrChinaListActivity target = this.target;
        // A second unbind call ends here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.vpContainer = null;
        target.statusView = null;
        target.ivTopBackground = null;
    }
}
