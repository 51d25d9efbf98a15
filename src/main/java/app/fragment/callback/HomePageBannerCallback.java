/*
 * Shows one advertisement banner on the home page. The "list" array of the response is parsed, and
 * only its first entry is used: its cover image is loaded into civAd through a Fresco controller,
 * and a click handler is attached that records an analytics event and opens the banner. An empty
 * list hides civAd.
 */
package app.fragment.callback;

import app.util.AppGlobals;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.bean.BannerInfo;
import com.ralvalor.wenbo.ui.fragment.HomePageFragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import app.json.GsonHelper;
import app.json.CallbackObserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageBannerCallback extends CallbackObserver<JSONObject> {
    public final HomePageFragment fragment;

    public HomePageBannerCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONArray arr = jsonObject.optJSONArray("list");
        // Banner数据，写死，只显示第一条
        List<BannerInfo> list = GsonHelper.fromJsonArray(arr, BannerInfo.class);
        if (list.size() > 0) {
            BannerInfo bannerInfo = list.get(0);
            fragment.civAd.setVisibility(View.VISIBLE);
            PipelineDraweeControllerBuilder imageRequest = Fresco.newDraweeControllerBuilder();
            imageRequest.setUri(bannerInfo.getBannerCoverUrl());
            // Animated covers play on their own as soon as they load.
            imageRequest.setAutoPlayAnimations(true);
            DraweeController draweeController = imageRequest.build();
            fragment.civAd.setController(draweeController);
            // The lambda captures this particular bannerInfo, so a click opens the banner that was
            // loaded at that time. Each later success replaces the listener.
            fragment.civAd.setOnClickListener(v -> {
                MobclickAgent.onEvent(fragment.getContext(), "culture_advertise_click");
                AppGlobals.openBanner(bannerInfo, v.getContext());
            });
        } else {
            fragment.civAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable e) {
        // On failure only the stack trace is printed. civAd keeps whatever visibility and image it
        // had.
        e.printStackTrace();
    }
}
