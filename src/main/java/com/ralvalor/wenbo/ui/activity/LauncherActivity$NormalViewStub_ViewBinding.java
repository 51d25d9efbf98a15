package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LauncherActivity$NormalViewStub_ViewBinding implements Unbinder {

  /**
   * Binds the normal banner layout's fields by id. The month-year field comes from tv_year_month.
   */
  public LauncherActivity$NormalViewStub_ViewBinding(LauncherActivity.NormalViewStub target, View source) {
    target.civLauncher = c_2.b(source,R.id.civ_normal_ad,"field 'civLauncher'", CustomImageView.class);
    target.tvLunarCalendar = c_2.b(source,R.id.tv_lunar_calendar,"field 'tvLunarCalendar'", TextView.class);
    target.tvDay = c_2.b(source,R.id.tv_day,"field 'tvDay'", TextView.class);
    target.tvMonthYear = c_2.b(source,R.id.tv_year_month,"field 'tvMonthYear'", TextView.class);
    target.tvWeek = c_2.b(source,R.id.tv_week,"field 'tvWeek'", TextView.class);
    target.tvSentence = c_2.b(source,R.id.tv_sentence,"field 'tvSentence'", TextView.class);
    // The countdown label doubles as the skip button. The same view becomes tvCountDown, and its
    // click calls onJumpClick.
    View view1 = c_2.a(source,R.id.tv_share_countdown,"field 'tvCountDown' and method 'onJumpClick'");
    target.tvCountDown = c_2.a(view1,R.id.tv_share_countdown,"field 'tvCountDown'", TextView.class);
    view1.setOnClickListener(new b_2() {
      public void a(View view) {
        target.onJumpClick();
      }}
    );
    // The share icon calls onShareClick, which swaps this layout for the date-card share page.
    View view2 = c_2.a(source,R.id.iv_share,"method 'onShareClick'");
    view2.setOnClickListener(new b_2() {
      public void a(View view) {
        target.onShareClick();
      }}
    );
  }

}
