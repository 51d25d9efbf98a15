/*
 * Binds one event string as the text of a row; LifeTracePointViewBinder registers it for String
 * items in each point's nested event list. ButterKnife fills the holder's field from the tv_event
 * id when the holder is built.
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

import com.drakeet.multitype.ItemViewBinder;
import com.ralvalor.wenbo.R;

public class LifeTraceEventViewBinder extends ItemViewBinder<String, LifeTraceEventViewBinder.LTEViewHolder> {
    @NonNull
    @Override
    public LTEViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LTEViewHolder(inflater.inflate(R.layout.list_item_event_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LTEViewHolder holder, @NonNull String data) {
        // The text is replaced on every bind, so a recycled row never shows an old event.
        holder.tvEvent.setText(data);
    }

    public static class LTEViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_event)
        public TextView tvEvent;

        public LTEViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
