/*
 * Shows one task per row of a multi-type list. onCreateViewHolder inflates the row and binds its
 * views through ButterKnife. onBindViewHolder then fills title, description, a progress count and
 * a status label from a TaskBean. Taps on the status label go to the listener given at
 * construction, and rows whose type is "LINK" hide the progress text.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.TaskBean;

import app.common.framework.base.ItemActionListener;

import com.drakeet.multitype.ItemViewBinder;

import java.util.Locale;

public class TaskViewBinder extends ItemViewBinder<TaskBean, TaskViewBinder.TaskViewHolder> {
    /**
     * May be null, in which case status taps do nothing.
     */
    public ItemActionListener listener;

    public TaskViewBinder(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TaskViewHolder(inflater.inflate(R.layout.list_item_task_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, TaskBean item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvDes.setText(item.getDes());
        // For 3 finished of 10 required, "%d /% d" gives "3 / 10", because the space flag on the
        // second value supplies the gap after the slash.
        SpannableStringBuilder mSpan = new SpannableStringBuilder(String.format(Locale.getDefault(), "%d /% d", item.getFinishedCount(), item.getRequireCount()));
        // Colours the range 0 to 1, so only the first character changes colour, such as the "3" in
        // "3 / 10".
        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#B8A77B")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvTaskProgress.setText(mSpan);

        // Only a finished value of exactly 1 disables the label, and any other value keeps it
        // tappable. Both branches set enabled and text because a recycled holder would otherwise
        // keep the previous row's state.
        if (item.getFinished() == 1) {
            holder.tvTaskStatus.setEnabled(false);
            holder.tvTaskStatus.setText("已完成");
        } else {
            holder.tvTaskStatus.setEnabled(true);
            holder.tvTaskStatus.setText("去完成");
        }
        // The position is read at tap time rather than at bind, so it follows moved rows. It can
        // be RecyclerView.NO_POSITION while the row is being removed.
        holder.tvTaskStatus.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        // Putting the constant first means a null type does not throw.
        if ("LINK".equals(item.getType())) {
            // INVISIBLE keeps the text's space in the layout, unlike GONE.
            holder.tvTaskProgress.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTaskProgress.setVisibility(View.VISIBLE);
        }
    }


    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_task_name)
        public TextView tvTitle;
        @BindView(R.id.tv_task_des)
        public TextView tvDes;
        @BindView(R.id.tv_task_progress)
        public TextView tvTaskProgress;
        @BindView(R.id.tv_task_status)
        public TextView tvTaskStatus;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
