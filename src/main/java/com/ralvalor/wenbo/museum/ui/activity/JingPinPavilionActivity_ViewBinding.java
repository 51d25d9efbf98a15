package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.FilterDialogFragment;
import com.ralvalor.wenbo.ui.dialog.SummaryDialogFragment;

/**
 * Wires the pavilion screen's views and click handlers to JingPinPavilionActivity. Each target
 * field must be declared with the type passed here.
 */
public class JingPinPavilionActivity_ViewBinding implements Unbinder {
  public JingPinPavilionActivity_ViewBinding(final JingPinPavilionActivity target, View source) {
    target.collapsingToolBar = c_2.b(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = c_2.b(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.ctlToolBar = c_2.b(source, R.id.ctl_tool_bar, "field 'ctlToolBar'", ConstraintLayout.class);
    View view;
    view = c_2.a(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = c_2.a(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Back finishes the screen and then logs "pavilion_return_click", using the finishing activity
    // as the context.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.finish();
        MobclickAgent.onEvent(target,"pavilion_return_click");
      }
    });
    target.tvTitle = c_2.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.civCover = c_2.b(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    view = c_2.a(source, R.id.iv_page_share, "field 'ivShare' and method 'onShareClick'");
    target.ivShare = c_2.a(view, R.id.iv_page_share, "field 'ivShare'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onShareClick(p0);
      }
    });
    target.tvLocation = c_2.b(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvMuseumName = c_2.b(source, R.id.tv_museum_name, "field 'tvMuseumName'", TextView.class);
    view = c_2.a(source, R.id.iv_exhibition, "field 'ivOfflineExhibition' and method 'onExhibitionViewClick'");
    c_2.a(view, R.id.iv_exhibition, "field 'ivOfflineExhibition'", ImageView.class);
    // Both exhibition icons share onExhibitionViewClick. The tapped view is passed on, so the
    // handler receives which of the two was pressed.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onExhibitionViewClick(p0);
      }
    });
    view = c_2.a(source, R.id.iv_digital_exhibition, "field 'ivDigitalExhibition' and method 'onExhibitionViewClick'");
    target.ivDigitalExhibition = c_2.a(view, R.id.iv_digital_exhibition, "field 'ivDigitalExhibition'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onExhibitionViewClick(p0);
      }
    });
    target.refreshLayout = c_2.b(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mCollectionRecyclerView = c_2.b(source, R.id.rcv_collection, "field 'mCollectionRecyclerView'", RecyclerView.class);
    target.mRecommendRecyclerView = c_2.b(source, R.id.rcv_recommend, "field 'mRecommendRecyclerView'", RecyclerView.class);
    target.ctlRecommend = c_2.b(source, R.id.ctl_recommend, "field 'ctlRecommend'", ConstraintLayout.class);
    target.ctlCollection = c_2.b(source, R.id.ctl_collection, "field 'ctlCollection'", ConstraintLayout.class);
    // target.pavilion is read when the icon is tapped, not at bind time, so the dialog gets
    // whatever the field holds at that moment.
    view = c_2.a(source, R.id.iv_introduce, "method 'onIntroductionClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        SummaryDialogFragment fragment = new SummaryDialogFragment();
        fragment.pavilion=target.pavilion;
        fragment.show(target.getSupportFragmentManager(), "summeryFragment");
      }
    });
    view = c_2.a(source, R.id.iv_category, "method 'onCategoryClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        // The filter dialog starts from the current collectionFilterIds and museumId. Its
        // selection comes back through setCollectionFilters.
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.categoryIds=target.collectionFilterIds;
        fragment.selectedId=target.museumId;
        fragment.type=5;
        fragment.listener=(selectedIds, selectedId) -> target.setCollectionFilters(selectedIds, selectedId);
        fragment.show(target.getSupportFragmentManager(),"filter");
      }
    });
    view = c_2.a(source, R.id.iv_more, "method 'onMoreNews'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onMoreNews(p0);
      }
    });
  }
}
