/*
 * Wires ReportDialog's four rows for ButterKnife. Each row gets a debouncing click listener that
 * passes the tapped view to the dialog's onClick, which branches on the view id. unbind removes
 * the listeners and drops the references, and throws if called twice.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class ReportDialog_ViewBinding implements Unbinder {
    private ReportDialog target;
    private View viewTvReport;
    private View viewTvPullBack;
    private View viewTvShieldUser;
    private View viewTvCancel;

    public ReportDialog_ViewBinding(ReportDialog target, View source) {
        this.target = target;
        View view;
        // Each row id must exist in the layout, or binding throws.
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'onClick'");
        viewTvReport = view;
        // A tap that comes too soon after the previous one is dropped, so one quick double tap
        // sends one request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pull_back, "method 'onClick'");
        viewTvPullBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shield_user, "method 'onClick'");
        viewTvShieldUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target makes unbind a one-time call; a repeat hits the exception above.
        this.target = null;

        // Detaching the listeners keeps later taps from reaching a released dialog.
        viewTvReport.setOnClickListener(null);
        viewTvReport = null;
        viewTvPullBack.setOnClickListener(null);
        viewTvPullBack = null;
        viewTvShieldUser.setOnClickListener(null);
        viewTvShieldUser = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
