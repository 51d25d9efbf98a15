package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LauncherActivity$HolidaysShareViewStub_ViewBinding implements Unbinder {

  /**
   * Binds the holiday share page by id: the share area and the cover image. Back-home and save
   * clicks go to the stub's own methods.
   */
  public LauncherActivity$HolidaysShareViewStub_ViewBinding(LauncherActivity.HolidaysShareViewStub target, View source) {
    target.ctlShareContent = c_2.b(source,R.id.ctl_share_content,"field 'ctlShareContent'", ConstraintLayout.class);
    target.civShareCover = c_2.b(source,R.id.civ_share,"field 'civShareCover'", CustomImageView.class);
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
