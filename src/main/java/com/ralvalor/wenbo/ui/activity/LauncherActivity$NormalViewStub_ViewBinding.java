/*
 * Connects NormalViewStub, the date-and-slogan launcher panel, to its inflated layout. Six views
 * are assigned directly, the countdown label is both stored and made clickable, and the share icon
 * only gets a click listener. Clicks are forwarded to the panel's onJumpClick and onShareClick,
 * and unbind nulls the fields and detaches both listeners.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LauncherActivity$NormalViewStub_ViewBinding implements Unbinder {
  private LauncherActivity.NormalViewStub target;
  private View viewTvShareCountdown;
  private View viewIvShare;

  public LauncherActivity$NormalViewStub_ViewBinding(LauncherActivity.NormalViewStub target, View source) {
    this.target = target;
    target.civLauncher = Utils.findRequiredViewAsType(source,R.id.civ_normal_ad,"field 'civLauncher'", CustomImageView.class);
    target.tvLunarCalendar = Utils.findRequiredViewAsType(source,R.id.tv_lunar_calendar,"field 'tvLunarCalendar'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source,R.id.tv_day,"field 'tvDay'", TextView.class);
    target.tvMonthYear = Utils.findRequiredViewAsType(source,R.id.tv_year_month,"field 'tvMonthYear'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source,R.id.tv_week,"field 'tvWeek'", TextView.class);
    target.tvSentence = Utils.findRequiredViewAsType(source,R.id.tv_sentence,"field 'tvSentence'", TextView.class);
    // A single lookup serves both the tvCountDown field and its click handler, which is why the
    // description names both; castView then checks that the view is a TextView.
    View view1 = Utils.findRequiredView(source,R.id.tv_share_countdown,"field 'tvCountDown' and method 'onJumpClick'");
    target.tvCountDown = Utils.castView(view1,R.id.tv_share_countdown,"field 'tvCountDown'", TextView.class);
    viewTvShareCountdown = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onJumpClick();
      }}
    );
    // The search covers only the panel's inflated subtree passed as source, so this finds the
    // share icon inside launcher_normal_ad_layout.
    View view2 = Utils.findRequiredView(source,R.id.iv_share,"method 'onShareClick'");
    viewIvShare = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onShareClick();
      }}
    );
  }


  @Override
  public void unbind() {
    LauncherActivity.NormalViewStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civLauncher = null;
    target.tvLunarCalendar = null;
    target.tvDay = null;
    target.tvMonthYear = null;
    target.tvWeek = null;
    target.tvSentence = null;
    target.tvCountDown = null;

    // Both listeners capture target, so they are detached before the stored views are released.
    viewTvShareCountdown.setOnClickListener(null);
    viewTvShareCountdown = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
