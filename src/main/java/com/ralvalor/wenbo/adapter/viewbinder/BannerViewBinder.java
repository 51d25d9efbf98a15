/*
 * Shows the home page banner row of a MultiType list as a looping pager. Each bind builds a fresh
 * BannerPagerAdapter from the bean's list and installs it on the holder's LoopViewPager, so a
 * recycled holder does not keep the previous adapter. The attach and detach callbacks only write
 * debug log lines.
 */
package com.ralvalor.wenbo.adapter.viewbinder;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.LoopViewPager.LoopViewPager;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.HomePageBannerBean;

import app.adapter.BannerPagerAdapter;

import com.drakeet.multitype.ItemViewBinder;

/**
 * 首页Banner
 */
public class BannerViewBinder extends ItemViewBinder<HomePageBannerBean, BannerViewBinder.BannerViewHolder> {

    @Override
    public BannerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.list_item_museum_banner_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, HomePageBannerBean item) {
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        // The bean's list is handed over by reference through the public banners field before any
        // pager sees the adapter.
        adapter.banners = item.getList();
        adapter.notifyDataSetChanged();
        holder.lvpBanner.setAdapter(adapter);
        // The offscreen page limit comes from adapter.getCount(), read after the banners are set
        // and notifyDataSetChanged() has run.
        holder.lvpBanner.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onViewDetachedFromWindow(BannerViewHolder holder) {
        // Only logs under the tag "test"; neither this callback nor onViewAttachedToWindow touches
        // the pager.
        Log.d("test", "onViewDetachedFromWindow BannerViewHolder");
    }

    @Override
    public void onViewAttachedToWindow(BannerViewHolder holder) {
        Log.d("test", "onViewAttachedToWindow BannerViewHolder");
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lvp_banner)
        public LoopViewPager lvpBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
