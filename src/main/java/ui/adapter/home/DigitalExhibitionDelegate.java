/*
 * Binds a fixed digital exhibition entry in a MultiType list. The holder inflates a static layout,
 * and binding only installs a click handler. A tap opens the activity listing all pavilion content
 * and then records an analytics event through MobclickAgent.
 */
package ui.adapter.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.AllPavilionContentActivity;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 数字化展览.
 */
public class DigitalExhibitionDelegate extends ItemViewBinder {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new DigitalExhibitionHolder(inflater.inflate(R.layout.list_item_digital_exhibition_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        DigitalExhibitionHolder holder = (DigitalExhibitionHolder) viewHolder;
        // The bound object is never read, so every item of this type opens the same screen. The
        // listener is set again on each bind, replacing the one left on a recycled holder.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(holder.itemView.getContext(), AllPavilionContentActivity.class);
            holder.itemView.getContext().startActivity(intent);
            MobclickAgent.onEvent(holder.itemView.getContext(), "museum_digitizing_exhibition_click");
        });
    }

    public static class DigitalExhibitionHolder extends RecyclerView.ViewHolder {
        public DigitalExhibitionHolder(View itemView) {
            super(itemView);
        }
    }
}
