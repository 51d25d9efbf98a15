/*
 * Wires MsgNoticeReplyDialog's four action rows for ButterKnife. Each row gets a debouncing click
 * listener that forwards the tapped view to the dialog's single onClick, which tells the rows
 * apart by id. unbind detaches all four listeners. Every row must exist in the layout, including
 * the reply row that the dialog may hide.
 */
package com.ralvalor.wenbo.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class MsgNoticeReplyDialog_ViewBinding implements Unbinder {
    private MsgNoticeReplyDialog target;
    private View viewTvReply;
    private View viewTvViewOriginal;
    private View viewTvCancel;
    private View viewTvReport;

    public MsgNoticeReplyDialog_ViewBinding(MsgNoticeReplyDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is missing. Hiding tv_reply with GONE is therefore
        // fine, but removing it from the layout is not.
        view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onClick'");
        viewTvReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the tapped view lets onClick branch on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_view_original, "method 'onClick'");
        viewTvViewOriginal = view;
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
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'onClick'");
        viewTvReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MsgNoticeReplyDialog target = this.target;
        // Throws on a second call, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listeners and references lets the dialog and its views be released.
        viewTvReply.setOnClickListener(null);
        viewTvReply = null;
        viewTvViewOriginal.setOnClickListener(null);
        viewTvViewOriginal = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvReport.setOnClickListener(null);
        viewTvReport = null;
    }
}
