/*
 * Binds ExhibitionDetailActivity's views in Butter Knife's generated style: each required view is
 * looked up by id in the source view and cast onto the activity's public field. The back and share
 * buttons also get debounced click listeners. A back click finishes the activity and then logs an
 * analytics event chosen by displayType, while a share click goes to onShareClick. The constructor
 * runs when the activity calls ButterKnife.bind after setContentView, so the layout must already
 * contain every id listed here.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.TextLinearLayout;

public class ExhibitionDetailActivity_ViewBinding implements Unbinder {
    public ExhibitionDetailActivity_ViewBinding(final ExhibitionDetailActivity target, View source) {
        // findRequiredViewAsType throws when the id is not found or the view has another class,
        // and the quoted field text is what the error message names.
        target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.ctlToolBar = Utils.findRequiredViewAsType(source, R.id.ctl_tool_bar, "field 'ctlToolBar'", ConstraintLayout.class);
        // Reused for the two views that need both a field and a click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // finish runs before the event is logged. The event name depends on displayType:
                // the online event for 2 and the offline one otherwise.
                target.finish();
                if (target.displayType == 2){
                    MobclickAgent.onEvent(target, "online_exhibition_detail_return_click");
                } else {
                    MobclickAgent.onEvent(target, "offline_exhibition_detail_return_click");
                }
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
        target.tvExhibitionName = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_name, "field 'tvExhibitionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_page_share, "field 'ivShare' and method 'onShareClick'");
        target.ivShare = Utils.castView(view, R.id.iv_page_share, "field 'ivShare'", ImageView.class);
        // The debouncing listener ignores clicks that arrive before the main thread has run again
        // after the last one, so a quick double tap does not open two share dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick(v);
            }
        });
        target.civExhibitionView = Utils.findRequiredViewAsType(source, R.id.civ_exhibition_cover, "field 'civExhibitionView'", CustomImageView.class);
        target.tvFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tvFree'", TextView.class);
        target.tllLocation = Utils.findRequiredViewAsType(source, R.id.tll_museum_location, "field 'tllLocation'", TextLinearLayout.class);
        target.tllOpenTime = Utils.findRequiredViewAsType(source, R.id.tll_museum_open_time, "field 'tllOpenTime'", TextLinearLayout.class);
        target.ctlDigital = Utils.findRequiredViewAsType(source, R.id.ctl_digital_panoramic, "field 'ctlDigital'", ConstraintLayout.class);
    }

    public void unbind() {
    }
}
