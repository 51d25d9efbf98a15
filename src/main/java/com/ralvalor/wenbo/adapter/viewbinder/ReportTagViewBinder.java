/*
 * Shows each String as a selectable tag in a multitype list. onCreateViewHolder inflates the tag
 * row. The full bind sets the text and a click handler that marks the tag selected and reports the
 * holder's adapter position to the listener. The payload bind lets the adapter switch a tag's
 * selection without resetting its text or click handler.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

import java.util.List;

public class ReportTagViewBinder extends ItemViewBinder<String, ReportTagViewBinder.ReportTagViewHolder> {
    public static class ReportTagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_report_tag)
        public TextView tvReportTag;

        public ReportTagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * May be null; a tap still marks the tag selected but nothing is reported.
     */
    public ItemActionListener listener;

    public ReportTagViewBinder(ItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ReportTagViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ReportTagViewHolder(inflater.inflate(R.layout.list_item_report_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReportTagViewHolder holder, @NonNull final String tag) {
        holder.tvReportTag.setText(tag);
        holder.tvReportTag.setOnClickListener(v -> {
            // Only ever sets the selected state here; clearing it goes through the payload bind,
            // for example with a payload of "false".
            holder.tvReportTag.setSelected(true);
            if (listener != null)
                listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ReportTagViewHolder holder, @NonNull String data, @NonNull List payloads) {
        // Only the first payload is read: "true" selects the tag and any other value deselects it.
        // With an empty payload list, the ItemViewBinder default falls back to the two-argument
        // bind, which resets the text and click handler.
        if (payloads.size() > 0) {
            if (payloads.get(0).equals("true")) {
                holder.tvReportTag.setSelected(true);
            } else {
                holder.tvReportTag.setSelected(false);
            }
        } else {
            super.onBindViewHolder(holder, data, payloads);
        }
    }

}
