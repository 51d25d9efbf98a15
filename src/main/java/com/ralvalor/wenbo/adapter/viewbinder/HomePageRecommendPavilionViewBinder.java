/*
 * Renders the recommended-pavilion section: a refresh label and a two-column grid of pavilions,
 * each drawn by HotPavilionViewBinder. The binder loads no data itself. A tap on refresh goes to
 * the OnRefreshListener given at construction, and the grid shows only what the bound bean's list
 * holds at bind time.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.HomePageRecommendPavilionBean;
import com.ralvalor.wenbo.bean.PavilionBean;

import ui.decoration.GridSpacingItemDecoration;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class HomePageRecommendPavilionViewBinder extends ItemViewBinder<HomePageRecommendPavilionBean, HomePageRecommendPavilionViewBinder.RecommendPavilionViewHolder> {

    /**
     * Callback for the refresh label; the binder keeps no data source, so reloading is left to
     * whoever implements it.
     */
    public interface OnRefreshListener{
        void onRefresh();
    }
    @NonNull
    @Override
    public RecommendPavilionViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new RecommendPavilionViewHolder(layoutInflater.inflate(R.layout.list_item_recommend_pavilion_layout, viewGroup, false));
    }

    /**
     * May be null, and the click handler checks for that before calling it.
     */
    public OnRefreshListener listener;

    public HomePageRecommendPavilionViewBinder(OnRefreshListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendPavilionViewHolder holder , @NonNull HomePageRecommendPavilionBean data) {
        // If the listener is null, a tap on refresh does nothing.
        holder.tvRefresh.setOnClickListener(v->{
            if (listener != null){
                listener.onRefresh();
            }
        });
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(PavilionBean.class, new HotPavilionViewBinder());
        multiTypeAdapter.setItems(data.getList());
        RecyclerView recyclerView = holder.mRecyclerView;
        // A span count of 2 fills the rows two at a time, so five pavilions take three rows and
        // the last row holds one.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        // Without this check, every rebind of a reused holder would add one more decoration, and
        // the spacing would grow each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(holder.itemView.getContext(), 12, 2));
        }
        recyclerView.setAdapter(multiTypeAdapter);
        multiTypeAdapter.notifyDataSetChanged();
    }

    public static class RecommendPavilionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_refresh)
        public TextView tvRefresh;

        @BindView(R.id.recycler_view)
        public RecyclerView mRecyclerView;

        public RecommendPavilionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
