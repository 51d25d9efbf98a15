/*
 * Keeps a banner's video title in step with its current page. On each page selection it looks up
 * the entry at that position in the bean's list and shows its title in the holder's title view;
 * the scroll callbacks do nothing.
 */
package app.adapter;

import com.youth.banner.listener.OnPageChangeListener;
import com.ralvalor.wenbo.adapter.PartyHistoryBannerViewBinder;
import com.ralvalor.wenbo.bean.PartyHistoryBannerBean;
import com.ralvalor.wenbo.column.bean.NewsBean;

/**
 * banner页面监听，选中页面时更新视频标题
 */
public class BannerPageListener implements OnPageChangeListener {
    public final PartyHistoryBannerViewBinder.BannerViewHolder holder;
    public final PartyHistoryBannerBean bean;

    public BannerPageListener(PartyHistoryBannerViewBinder partyHistoryBannerViewBinder, PartyHistoryBannerViewBinder.BannerViewHolder holder, PartyHistoryBannerBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast requires every list entry to be a NewsBean, and the position must fall inside
        // the list.
        holder.tvVideoTitle.setText(((NewsBean) bean.getList().get(position)).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
