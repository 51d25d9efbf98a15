/*
 * Binds the pavilion screen's views from an inflated layout into JingPinPavilionActivity's fields
 * and attaches debounced click handlers to its buttons. It implements ButterKnife's Unbinder. The
 * constructor does all the lookups and wiring, and unbind() later reverses them. The back handler
 * and the two dialog handlers do their work inline. The share, exhibition and more handlers only
 * forward to the activity. The category handler opens a FilterDialogFragment whose listener feeds
 * the choice back through setCollectionFilters. unbind() may run once; a second call throws.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.dialog.FilterDialogFragment;
import com.ralvalor.wenbo.ui.dialog.SummaryDialogFragment;

public class JingPinPavilionActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the activity's fields; it becomes null once unbound, which is how a
   * repeated unbind is detected.
   */
  private JingPinPavilionActivity target;
  /**
   * Each clickable view is held here so unbind() can detach its listener; the activity itself has
   * no field for some of them.
   */
  private View viewIvBack;
  private View viewIvPageShare;
  private View viewIvExhibition;
  private View viewIvDigitalExhibition;
  private View viewIvIntroduce;
  private View viewIvCategory;
  private View viewIvMore;

  /**
   * Each lookup is required: a missing id or a view of the wrong class fails at once with an
   * exception naming the field, instead of leaving a null field that breaks later.
   */
  public JingPinPavilionActivity_ViewBinding(final JingPinPavilionActivity target, View source) {
    this.target = target;
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.ctlToolBar = Utils.findRequiredViewAsType(source, R.id.ctl_tool_bar, "field 'ctlToolBar'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Closes the screen first, then records the return tap with the analytics service, using
        // the activity as context.
        target.finish();
        MobclickAgent.onEvent(target,"pavilion_return_click");
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.civCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'civCover'", CustomImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_page_share, "field 'ivShare' and method 'onShareClick'");
    target.ivShare = Utils.castView(view, R.id.iv_page_share, "field 'ivShare'", ImageView.class);
    viewIvPageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvMuseumName = Utils.findRequiredViewAsType(source, R.id.tv_museum_name, "field 'tvMuseumName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_exhibition, "field 'ivOfflineExhibition' and method 'onExhibitionViewClick'");
    Utils.castView(view, R.id.iv_exhibition, "field 'ivOfflineExhibition'", ImageView.class);
    viewIvExhibition = view;
    // Both exhibition icons call the same activity method, which gets the tapped view so it can
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExhibitionViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_digital_exhibition, "field 'ivDigitalExhibition' and method 'onExhibitionViewClick'");
    target.ivDigitalExhibition = Utils.castView(view, R.id.iv_digital_exhibition, "field 'ivDigitalExhibition'", ImageView.class);
    viewIvDigitalExhibition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExhibitionViewClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mCollectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_collection, "field 'mCollectionRecyclerView'", RecyclerView.class);
    target.mRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_recommend, "field 'mRecommendRecyclerView'", RecyclerView.class);
    target.ctlRecommend = Utils.findRequiredViewAsType(source, R.id.ctl_recommend, "field 'ctlRecommend'", ConstraintLayout.class);
    target.ctlCollection = Utils.findRequiredViewAsType(source, R.id.ctl_collection, "field 'ctlCollection'", ConstraintLayout.class);
    // This view is bound only for its click, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_introduce, "method 'onIntroductionClick'");
    viewIvIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The pavilion is read from the activity at tap time, not at bind time, so the dialog
        // shows whatever the field holds when tapped.
        SummaryDialogFragment fragment = new SummaryDialogFragment();
        fragment.pavilion=target.pavilion;
        fragment.show(target.getSupportFragmentManager(), "summeryFragment");
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "method 'onCategoryClick'");
    viewIvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The dialog is seeded with the current filter ids and the museum id, so it opens with the
        // earlier choice selected.
        FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.categoryIds=target.collectionFilterIds;
        fragment.selectedId=target.museumId;
        fragment.type=5;
        // When the user confirms, the chosen ids and selected id flow back into the activity
        // through setCollectionFilters.
        fragment.listener=(selectedIds, selectedId) -> target.setCollectionFilters(selectedIds, selectedId);
        fragment.show(target.getSupportFragmentManager(),"filter");
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMoreNews'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreNews(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before the cleanup means a second unbind() hits
    // the guard and throws instead of clearing twice.
    JingPinPavilionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding onto the view tree after
    // unbinding.
    target.collapsingToolBar = null;
    target.mAppbarLayout = null;
    target.ctlToolBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.civCover = null;
    target.ivShare = null;
    target.tvLocation = null;
    target.tvMuseumName = null;
    target.ivDigitalExhibition = null;
    target.refreshLayout = null;
    target.mCollectionRecyclerView = null;
    target.mRecommendRecyclerView = null;
    target.ctlRecommend = null;
    target.ctlCollection = null;

    // Each anonymous listener captures the activity, so each is detached to release that
    // reference.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPageShare.setOnClickListener(null);
    viewIvPageShare = null;
    viewIvExhibition.setOnClickListener(null);
    viewIvExhibition = null;
    viewIvDigitalExhibition.setOnClickListener(null);
    viewIvDigitalExhibition = null;
    viewIvIntroduce.setOnClickListener(null);
    viewIvIntroduce = null;
    viewIvCategory.setOnClickListener(null);
    viewIvCategory = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
