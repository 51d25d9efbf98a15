/*
 * Looks up the tag TextView in an inflated item view by R.id.tv_report_tag and stores it on the
 * holder's tvReportTag field; the lookup fails if the layout lacks it, and unbind leaves the field
 * set.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class ReportTagViewBinder$ReportTagViewHolder_ViewBinding implements Unbinder {
    public ReportTagViewBinder$ReportTagViewHolder_ViewBinding(ReportTagViewBinder.ReportTagViewHolder target, View source) {
        target.tvReportTag = Utils.findRequiredViewAsType(source, R.id.tv_report_tag, "field 'tvReportTag'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
