/*
 * Connects the privacy settings views to the activity. It binds the recommend switch field and
 * routes clicks on three rows to onSystemPermission or onRuleClick. Each click passes the clicked
 * view, so onRuleClick can tell its two rows apart. unbind clears the field and removes all three
 * listeners.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.ralvalor.wenbo.R;

public class PrivacySettingsActivity_ViewBinding implements Unbinder {
  private PrivacySettingsActivity target;
  /**
   * The three row views are held only so unbind can detach their listeners.
   */
  private View viewCilSystemPermission;
  private View viewCilXinxiList;
  private View viewCilCopyrightInfo;

  public PrivacySettingsActivity_ViewBinding(PrivacySettingsActivity activity, View view) {
    this.target = activity;
    activity.btRecommend = Utils.findRequiredViewAsType(view, R.id.sb_recommend, "field 'btRecommend'", SwitchButton.class);
    View view1 = Utils.findRequiredView(view, R.id.cil_system_permission, "method 'onSystemPermission'");
    viewCilSystemPermission = view1;
    // Debouncing listeners ignore rapid repeat taps, so one quick double tap opens one screen.
    view1.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clickedView) {
        activity.onSystemPermission(clickedView);
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.cil_xinxi_List, "method 'onRuleClick'");
    viewCilXinxiList = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clickedView) {
        // Both rule rows call the same method with their own view, whose id decides which page
        // opens.
        activity.onRuleClick(clickedView);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.cil_copyright_info, "method 'onRuleClick'");
    viewCilCopyrightInfo = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clickedView) {
        activity.onRuleClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySettingsActivity target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRecommend = null;

    viewCilSystemPermission.setOnClickListener(null);
    viewCilSystemPermission = null;
    viewCilXinxiList.setOnClickListener(null);
    viewCilXinxiList = null;
    viewCilCopyrightInfo.setOnClickListener(null);
    viewCilCopyrightInfo = null;
  }
}
