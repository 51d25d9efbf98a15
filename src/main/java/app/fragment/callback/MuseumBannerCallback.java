/*
 * Loads museum banners into the fragment's banner pager. Each success replaces the fragment's
 * banner list and points the adapter at it. The adapter is created, and auto scroll turned on,
 * only on the first load. The pager's adapter and offscreen limit are set again on every load.
 */
package app.fragment.callback;

import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.ui.fragment.MuseumFragment;

import app.adapter.BannerPagerAdapter;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.List;

import org.json.JSONObject;

public class MuseumBannerCallback extends CallbackObserver<JSONObject> {

    public final MuseumFragment fragment;

    public MuseumBannerCallback(MuseumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        // Clearing before adding makes each response replace the earlier banners instead of
        // stacking on them.
        fragment.banners.clear();
        List<BannerInfo> bannerInfos = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), BannerInfo.class);
        fragment.banners.addAll(bannerInfos);
        // The adapter is built and auto scroll enabled on the first success only; later loads
        // reuse both.
        if (fragment.bannerAdapter == null) {
            fragment.bannerAdapter = new BannerPagerAdapter();
            fragment.lvpBanner.setAutoScroll(true);
        }
        fragment.bannerAdapter.banners = fragment.banners;
        fragment.bannerAdapter.notifyDataSetChanged();
        fragment.lvpBanner.setAdapter(fragment.bannerAdapter);
        // An offscreen limit equal to the banner count keeps every banner page built.
        fragment.lvpBanner.setOffscreenPageLimit(fragment.bannerAdapter.getCount());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.showToast(e.getMessage());
    }
}
