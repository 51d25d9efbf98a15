package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.suke.widget.SwitchButton;
import com.ralvalor.wenbo.R;

/**
 * Assigns the switch field and routes each clickable row to its handler.
 */
public class PrivacySettingsActivity_ViewBinding implements Unbinder {
  public PrivacySettingsActivity_ViewBinding(PrivacySettingsActivity activity, View view) {
    activity.btRecommend = c_2.b(view, R.id.sb_recommend, "field 'btRecommend'", SwitchButton.class);
    // Each listener forwards the tapped view, so the handler can read its id.
    View view1 = c_2.a(view, R.id.cil_system_permission, "method 'onSystemPermission'");
    view1.setOnClickListener(new b_2() {

      @Override
      public void a(View clickedView) {
        activity.onSystemPermission(clickedView);
      }
    });
    // Both rule rows call onRuleClick, which tells them apart by view id.
    View view2 = c_2.a(view, R.id.cil_xinxi_List, "method 'onRuleClick'");
    view2.setOnClickListener(new b_2() {

      @Override
      public void a(View clickedView) {
        activity.onRuleClick(clickedView);
      }
    });
    View view3 = c_2.a(view, R.id.cil_copyright_info, "method 'onRuleClick'");
    view3.setOnClickListener(new b_2() {

      @Override
      public void a(View clickedView) {
        activity.onRuleClick(clickedView);
      }
    });
  }
}
