/*
 * Feeds a ViewPager one page per BannerInfo in banners; each page is a cover image that opens the
 * banner and logs a click event when tapped. instantiateItem returns the page view itself as the
 * key object, so isViewFromObject compares by identity and destroyItem removes that view directly.
 */
package app.adapter;

import androidx.viewpager.widget.PagerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.BannerInfo;

import app.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

/**
 * banner适配器
 */
public class BannerPagerAdapter extends PagerAdapter {

    public List<BannerInfo> banners = new ArrayList<>();

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_item_layout, container, false);
        CustomImageView civ = view.findViewById(R.id.banner_cover);
        BannerInfo bannerInfo = banners.get(position);
        civ.setImageURI(bannerInfo.getBannerCoverUrl());
        container.addView(view);
        // The listener captures this page's BannerInfo, so a tap acts on the entry that was
        // current when the page was built, even if banners changes later.
        civ.setOnClickListener(v -> {
            AppGlobals.openBanner(bannerInfo, container.getContext());
            MobclickAgent.onEvent(container.getContext(), "museum_banner_click");
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
