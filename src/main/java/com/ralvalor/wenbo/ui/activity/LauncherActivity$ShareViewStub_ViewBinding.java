package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LauncherActivity$ShareViewStub_ViewBinding implements Unbinder {

  /**
   * Binds the date-card share page. It uses the same ids as the holiday share page for the share
   * area, cover, back-home icon and save text.
   */
  public LauncherActivity$ShareViewStub_ViewBinding(LauncherActivity.ShareViewStub target, View source) {
    target.civShareCover = c_2.b(source,R.id.civ_share,"field 'civShareCover'", CustomImageView.class);
    target.tvDay = c_2.b(source,R.id.tv_day,"field 'tvDay'", TextView.class);
    target.tvLunarCalendar = c_2.b(source,R.id.tv_lunar_calendar,"field 'tvLunarCalendar'", TextView.class);
    target.tvWeek = c_2.b(source,R.id.tv_week,"field 'tvWeek'", TextView.class);
    target.ctlShareContent = c_2.b(source,R.id.ctl_share_content,"field 'ctlShareContent'", ConstraintLayout.class);
    target.tvSentence = c_2.b(source,R.id.tv_sentence,"field 'tvSentence'", TextView.class);
    target.tvMonthYear = c_2.b(source,R.id.tv_year_month,"field 'tvMonthYear'", TextView.class);
    target.tvLunarYear = c_2.b(source,R.id.tv_lunar_year,"field 'tvLunarYear'", TextView.class);
    // Back-home and save clicks are forwarded to the stub. Its methods open MainActivity or save
    // the card image.
    View view1 = c_2.a(source,R.id.iv_back_homepage,"method 'onBackHomePageClick'");
    view1.setOnClickListener(new b_2() {
      public void a(View view) {
        target.onBackHomePageClick();
      }}
    );
    View view2 = c_2.a(source,R.id.tv_save,"method 'onSave'");
    view2.setOnClickListener(new b_2() {
      public void a(View view) {
        target.onSave();
      }}
    );
  }

}
