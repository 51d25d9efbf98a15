/*
 * Binds the report form's page title, check boxes, content title, user name, reason grid and
 * free-text field to the activity, and sends clicks on the submit button to onSubmitClick. unbind
 * clears those fields and detaches the submit listener.
 */
package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;
  /**
   * Held so unbind can remove the submit listener.
   */
  private View viewBtSubmit;

  public ReportActivity_ViewBinding(ReportActivity activity, View view) {
    this.target = activity;
    activity.tvPageTitle = Utils.findRequiredViewAsType(view, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    // Looked up only to check that the view exists with the expected type
    ConstraintLayout topBarLayout = Utils.findRequiredViewAsType(view, R.id.top_bar_layout, "field 'topBarLayout'", ConstraintLayout.class);
    activity.cbReportContent = Utils.findRequiredViewAsType(view, R.id.cb_report_content, "field 'cbReportContent'", CheckBox.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.cbReportUser = Utils.findRequiredViewAsType(view, R.id.cb_report_user, "field 'cbReportUser'", CheckBox.class);
    activity.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.etReportReason = Utils.findRequiredViewAsType(view, R.id.et_report_reason, "field 'etReportReason'", EditText.class);
    // The description names both a field and a method, so if the id is missing the lookup error
    // says which binding failed.
    View view1 = Utils.findRequiredView(view, R.id.bt_submit, "field 'btSubmit' and method 'onSubmitClick'");
    Button btSubmit = Utils.castView(view1, R.id.bt_submit, "field 'btSubmit'", Button.class);
    viewBtSubmit = view1;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap sends one report
    // request, not two.
    view1.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clickedView) {
        activity.onSubmitClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.cbReportContent = null;
    target.tvTitle = null;
    target.cbReportUser = null;
    target.tvUserName = null;
    target.recyclerView = null;
    target.etReportReason = null;

    // Removing the listener drops its hold on the activity.
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
