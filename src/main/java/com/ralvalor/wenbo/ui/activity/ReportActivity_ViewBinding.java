package com.ralvalor.wenbo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.wenbo.R;

/**
 * Binds the report form fields and wires the submit button to onSubmitClick.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  public ReportActivity_ViewBinding(ReportActivity activity, View view) {
    activity.tvPageTitle = c_2.b(view, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    // Looked up only to check that the view exists with the expected type
    ConstraintLayout topBarLayout = c_2.b(view, R.id.top_bar_layout, "field 'topBarLayout'", ConstraintLayout.class);
    activity.cbReportContent = c_2.b(view, R.id.cb_report_content, "field 'cbReportContent'", CheckBox.class);
    activity.tvTitle = c_2.b(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.cbReportUser = c_2.b(view, R.id.cb_report_user, "field 'cbReportUser'", CheckBox.class);
    activity.tvUserName = c_2.b(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    activity.recyclerView = c_2.b(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.etReportReason = c_2.b(view, R.id.et_report_reason, "field 'etReportReason'", EditText.class);
    // bt_submit is looked up once for the click listener and once more as a Button to check its
    // type. That Button is not stored on the activity.
    View view1 = c_2.a(view, R.id.bt_submit, "field 'btSubmit' and method 'onSubmitClick'");
    Button btSubmit = c_2.a(view1, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view1.setOnClickListener(new b_2() {

      @Override
      public void a(View clickedView) {
        activity.onSubmitClick(clickedView);
      }
    });
  }
}
