/*
 * Connects the holiday share panel of LauncherActivity to its inflated layout. It fills the
 * panel's two view fields and attaches debounced click listeners that forward the back and save
 * buttons to the panel's own methods. The clicked views are kept in fields only so that unbind can
 * detach their listeners; unbind then drops each reference so the panel and activity can be
 * released.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;

public class LauncherActivity$HolidaysShareViewStub_ViewBinding implements Unbinder {
  private LauncherActivity.HolidaysShareViewStub target;
  private View viewIvBackHomepage;
  private View viewTvSave;

  public LauncherActivity$HolidaysShareViewStub_ViewBinding(LauncherActivity.HolidaysShareViewStub target, View source) {
    this.target = target;
    target.ctlShareContent = Utils.findRequiredViewAsType(source,R.id.ctl_share_content,"field 'ctlShareContent'", ConstraintLayout.class);
    target.civShareCover = Utils.findRequiredViewAsType(source,R.id.civ_share,"field 'civShareCover'", CustomImageView.class);
    // No field receives this view: it is looked up only to attach the onBackHomePageClick
    // listener, so it must still exist in the layout.
    View view1 = Utils.findRequiredView(source,R.id.iv_back_homepage,"method 'onBackHomePageClick'");
    viewIvBackHomepage = view1;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap navigates only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onBackHomePageClick();
      }}
    );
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
    LauncherActivity.HolidaysShareViewStub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctlShareContent = null;
    target.civShareCover = null;

    // Listeners are cleared before the view references are dropped, because each anonymous
    // listener captures target and would otherwise keep it reachable through the view.
    viewIvBackHomepage.setOnClickListener(null);
    viewIvBackHomepage = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
