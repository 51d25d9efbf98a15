/*
 * Binds the museum fragment's views and click handlers from its inflated root view. The
 * constructor looks up each required view by id and assigns it to a field of the target fragment.
 * Utils.findRequiredView and findRequiredViewAsType throw when an id is absent or has the wrong
 * type, so the layout must hold every id used here. Four views get debounced click handlers:
 * location, story tile, search and "all pavilions". Each handler either starts an activity or
 * posts an EventBus event, and also logs an analytics event through MobclickAgent.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;
import com.ralvalor.wenbo.event.ClickWenBo;
import com.ralvalor.wenbo.museum.ui.activity.AllPavilionActivity;
import com.ralvalor.wenbo.museum.ui.activity.SelectCityActivity;
import com.ralvalor.wenbo.ui.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;

public class MuseumFragment_ViewBinding implements Unbinder {
  public MuseumFragment_ViewBinding(final MuseumFragment target, View source) {
    target.lvpBanner = Utils.findRequiredViewAsType(source, R.id.lvp_banner, "field 'lvpBanner'", LoopViewPager.class);
    target.toolBarBackground = Utils.findRequiredView(source, R.id.tool_bar_background, "field 'toolBarBackground'");
    target.rcvPavilion = Utils.findRequiredViewAsType(source, R.id.rcv_pavilion, "field 'rcvPavilion'", RecyclerView.class);
    target.pointer = Utils.findRequiredView(source, R.id.pointer, "field 'pointer'");
    View view;
    // The view is looked up once, then both cast into the tvLocation field and given the click
    // listener. That is why the description string names both the field and the method; it is used
    // in the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onLocationClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // getActivity() returns null while the fragment is detached. The guard skips the click
        // then, instead of building an Intent with a null context.
        if (target.getActivity() != null) {
          Intent intent = new Intent();
          intent.setClass(target.getActivity(), SelectCityActivity.class);
          // Because the fragment itself starts the activity, the chosen city comes back through
          // the fragment's onActivityResult with request code 1000.
          target.startActivityForResult(intent, 1000);
          MobclickAgent.onEvent(target.getContext(), "home_area_selection_click");
        }
      }
    });
    target.ctlToolBar = Utils.findRequiredViewAsType(source, R.id.ctl_tool_bar, "field 'ctlToolBar'", ConstraintLayout.class);
    target.ctlLayout = Utils.findRequiredViewAsType(source, R.id.ctl_layout, "field 'ctlLayout'", CollapsingToolbarLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvExhibitionSubject = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_subject, "field 'tvExhibitionSubject'", TextView.class);
    target.lvpExhibition = Utils.findRequiredViewAsType(source, R.id.lvp_exhibition, "field 'lvpExhibition'", LoopViewPager.class);
    target.rcvHotPavilion = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rcvHotPavilion'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ctl_wenbo_story, "method 'onWenBoSeeMoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Nothing is opened here. The click only posts a ClickWenBo event on the default bus, so
        // any subscriber registered there decides what happens.
        EventBus.getDefault().post(new ClickWenBo());
        MobclickAgent.onEvent(target.getContext(), "home_wenbostory_click ");
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same detached-fragment guard as the location click, using getContext() here.
        if (target.getContext() != null) {
          Intent intent = new Intent();
          intent.setClass(target.getContext(), SearchActivity.class);
          target.startActivity(intent);
          MobclickAgent.onEvent(target.getContext(), "home_the_search_box_click");
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onPavilionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.getContext() != null) {
          v.getId();
          MobclickAgent.onEvent(target.getContext(), "home_pavilion_all_type_click");
          // The "all" screen opens only after target.pavilionCategories has been set; before that
          // the click logs the analytics event and does nothing else.
          if (target.pavilionCategories != null) {
            Intent intent = new Intent();
            // A synthetic category with id 0 and type -1 is passed under the "data" extra.
            // putExtra needs PavilionCategoryBean to be Serializable or Parcelable for this call
            // to compile.
            PavilionCategoryBean bean = new PavilionCategoryBean();
            bean.setName("\u5168\u90e8");
            bean.setId(0);
            bean.setType(-1);
            intent.putExtra("data", bean);
            intent.setClass(target.getContext(), AllPavilionActivity.class);
            target.startActivity(intent);
          }
        }
      }
    });
  }

  @Override
  public void unbind() {
  }
}
