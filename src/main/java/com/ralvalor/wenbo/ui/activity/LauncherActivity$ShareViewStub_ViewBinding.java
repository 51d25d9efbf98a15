/*
 * Connects ShareViewStub, the shareable date card, to its inflated layout. Eight display views are
 * bound by id and type, and the back and save buttons get debounced listeners that call the
 * panel's onBackHomePageClick and onSave. The panel's constructor fills these fields right after
 * binding, so each id here must exist in launcher_share_layout, or binding throws before any text
 * is set.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LauncherActivity$ShareViewStub_ViewBinding implements Unbinder {
  private LauncherActivity.ShareViewStub target;
  private View viewIvBackHomepage;
  private View viewTvSave;

  public LauncherActivity$ShareViewStub_ViewBinding(LauncherActivity.ShareViewStub target, View source) {
    this.target = target;
    target.civShareCover = Utils.findRequiredViewAsType(source,R.id.civ_share,"field 'civShareCover'", CustomImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source,R.id.tv_day,"field 'tvDay'", TextView.class);
    target.tvLunarCalendar = Utils.findRequiredViewAsType(source,R.id.tv_lunar_calendar,"field 'tvLunarCalendar'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source,R.id.tv_week,"field 'tvWeek'", TextView.class);
    // ctlShareContent is the view that onSave renders to a bitmap, so only what lies inside it
    // appears in the saved picture.
    target.ctlShareContent = Utils.findRequiredViewAsType(source,R.id.ctl_share_content,"field 'ctlShareContent'", ConstraintLayout.class);
    target.tvSentence = Utils.findRequiredViewAsType(source,R.id.tv_sentence,"field 'tvSentence'", TextView.class);
    target.tvMonthYear = Utils.findRequiredViewAsType(source,R.id.tv_year_month,"field 'tvMonthYear'", TextView.class);
    target.tvLunarYear = Utils.findRequiredViewAsType(source,R.id.tv_lunar_year,"field 'tvLunarYear'", TextView.class);
    // This view has no field of its own; it is fetched only to hang the back-to-home listener on
    // it.
    View view1 = Utils.findRequiredView(source,R.id.iv_back_homepage,"method 'onBackHomePageClick'");
    viewIvBackHomepage = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onBackHomePageClick();
      }}
    );
    // The save button is likewise listener-only; each tap runs onSave once, because the debouncing
    // wrapper swallows taps that arrive before it re-enables.
    View view2 = Utils.findRequiredView(source,R.id.tv_save,"method 'onSave'");
    viewTvSave = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onSave();
      }}
    );
  }


  @Override
  public void unbind() {
    LauncherActivity.ShareViewStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civShareCover = null;
    target.tvDay = null;
    target.tvLunarCalendar = null;
    target.tvWeek = null;
    target.ctlShareContent = null;
    target.tvSentence = null;
    target.tvMonthYear = null;
    target.tvLunarYear = null;

    // Listeners are removed before the view references are nulled, since they hold target and
    // would keep the panel reachable.
    viewIvBackHomepage.setOnClickListener(null);
    viewIvBackHomepage = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
