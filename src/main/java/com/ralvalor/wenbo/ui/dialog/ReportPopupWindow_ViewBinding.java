/*
 * Wires ReportPopupWindow's views once, in the constructor: it assigns the popup's view fields
 * from the inflated source and attaches debounced click listeners, so a quick double tap acts
 * once.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

/**
 * Binds the popup's rows: "not interested" and each report reason go to onNoInterested, the shield
 * row to the listener's onBlockUser.
 */
public class ReportPopupWindow_ViewBinding implements Unbinder {

  public ReportPopupWindow_ViewBinding(final ReportPopupWindow target, View source) {
    // findRequiredView throws when an id is missing from the layout, so each id used here must
    // exist in the popup's layout.
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    target.tvShieldUser = Utils.findRequiredViewAsType(source, R.id.tv_shield_user, "field 'tvShieldUser'", TextView.class);
    target.dividingLineShield = Utils.findRequiredView(source, R.id.dividing_line_shield, "field 'dividingLineShield'");
    target.llReportContent = Utils.findRequiredViewAsType(source, R.id.ll_report_content, "field 'llReportContent'", LinearLayout.class);
    // One listener serves all five rows, so the tapped view passed to onNoInterested is its only
    // way to tell the rows apart.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoInterested(v);
      }
    };
    for (int id : new int[]{R.id.tv_no_interested, R.id.tv_report_reason_1, R.id.tv_report_reason_2,
            R.id.tv_report_reason_3, R.id.tv_report_reason_4}) {
      Utils.findRequiredView(source, id, "method 'onNoInterested'").setOnClickListener(click);
    }
    target.tvShieldUser.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The popup closes before onBlockUser runs, and with no listener the tap only closes it.
        target.dismiss();
        if (target.listener != null) {
          target.listener.onBlockUser();
        }
      }
    });
  }

  @Override
  public void unbind() {
  }
}
