/*
 * Draws one life-trace point: a from~to time range, an optional job and location, and a nested
 * vertical list of event strings. Each bind builds a new event adapter that uses
 * LifeTraceEventViewBinder for String items. The nested RecyclerView and its spacing decoration
 * stay with the holder across rebinds.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.LifeTraceBean;

import app.decoration.LinearSpacingDecoration;

import java.util.Locale;

public class LifeTracePointViewBinder extends ItemViewBinder<LifeTraceBean, LifeTracePointViewBinder.LTPViewHolder> {
    @NonNull
    @Override
    public LTPViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LTPViewHolder(inflater.inflate(R.layout.list_item_life_trace_point, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LTPViewHolder holder, @NonNull LifeTraceBean data) {
        // For example, from "1920" and to "1935" give "1920~1935"; a null value is printed as
        // "null".
        holder.tvTimeDuration.setText(String.format(Locale.getDefault(), "%s~%s", data.getFrom(), data.getTo()));
        // Visibility is set in both branches so that a recycled row does not keep the previous
        // point's state.
        if (TextUtils.isEmpty(data.getJob())) {
            holder.tvJob.setVisibility(View.GONE);
        } else {
            holder.tvJob.setVisibility(View.VISIBLE);
            holder.tvJob.setText(data.getJob());
        }

        // The dividing line is shown and hidden together with the location, so no separator
        // appears when there is no location.
        if (TextUtils.isEmpty(data.getLocation())) {
            holder.dividingLine.setVisibility(View.GONE);
            holder.tvLocation.setVisibility(View.GONE);
        } else {
            holder.dividingLine.setVisibility(View.VISIBLE);
            holder.tvLocation.setVisibility(View.VISIBLE);
            holder.tvLocation.setText(data.getLocation());
        }

        RecyclerView mRecyclerView = holder.mRecyclerView;
        MultiTypeAdapter eventAdapter = new MultiTypeAdapter();
        // The String delegate is registered before the items are set, so the adapter can bind
        // every event row.
        eventAdapter.register(String.class, new LifeTraceEventViewBinder());
        eventAdapter.setItems(data.getEvents());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        // The spacing decoration is added only once per RecyclerView; without this check each
        // rebind would add another and widen the gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new LinearSpacingDecoration(holder.itemView.getContext(), 15, 0, false));
        }
        mRecyclerView.setAdapter(eventAdapter);
        eventAdapter.notifyDataSetChanged();

    }

    /**
     * ButterKnife.bind fills these fields when the holder is built, through the generated
     * ViewBinding class.
     */
    public static class LTPViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time_duration)
        public TextView tvTimeDuration;
        @BindView(R.id.tv_location)
        public TextView tvLocation;
        @BindView(R.id.tv_job)
        public TextView tvJob;
        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.dividing_line)
        public View dividingLine;

        public LTPViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
