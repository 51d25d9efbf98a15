/*
 * Applies the featured-pavilion detail response to JingPinPavilionActivity. The "museum" object
 * fills the header, "content_news_list" feeds the recommended-news section, and a non-empty
 * "exhibition_online_list" reveals the digital-exhibition entry. The method ends by asking the
 * activity to load collections, so that request starts only after this response succeeds. Errors
 * show a toast and leave the activity open.
 */
package app.museum.loader;

import android.annotation.SuppressLint;
import android.view.View;

import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.bean.MuseumExhibitionBean;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.museum.ui.activity.JingPinPavilionActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.List;

import org.json.JSONObject;

public class JingPinPavilionLoader extends CallbackObserver<JSONObject> {
    public final JingPinPavilionActivity activity;

    public JingPinPavilionLoader(JingPinPavilionActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.pavilion = GsonHelper.fromJson(jsonObject.optJSONObject("museum"), PavilionBean.class);
        // The pavilion name fills both the title bar and the museum-name field.
        activity.tvTitle.setText(activity.pavilion.getPavilionName());
        activity.civCover.setImageURI(activity.pavilion.getCover());
        activity.tvMuseumName.setText(activity.pavilion.getPavilionName());
        activity.tvLocation.setText(activity.pavilion.getCityName());

        //推荐资讯
        List<NewsBean> recommendNewsList = GsonHelper.fromJsonArray(jsonObject.optJSONArray("content_news_list"), NewsBean.class);
        // The activity's list is cleared and refilled rather than replaced, so the adapter always
        // gets the same list object. An empty result hides the whole section.
        if (recommendNewsList.size() > 0) {
            activity.ctlRecommend.setVisibility(View.VISIBLE);
            activity.recommendNews.clear();
            activity.recommendNews.addAll(recommendNewsList);
            activity.recommendAdapter.setItems(activity.recommendNews);
            activity.recommendAdapter.notifyDataSetChanged();
        } else {
            activity.ctlRecommend.setVisibility(View.GONE);
        }

        //数字展览
        MuseumExhibitionBean digital = new MuseumExhibitionBean();
        digital.setDigital(true);
        List<ExhibitionBean> digitalExhibitionList = GsonHelper.fromJsonArray(jsonObject.optJSONArray("exhibition_online_list"), ExhibitionBean.class);
        // Only whether online exhibitions exist matters here: the entry is shown when at least one
        // exists, and its visibility is left as it was otherwise.
        if (digitalExhibitionList.size() > 0) {
            activity.ivDigitalExhibition.setVisibility(View.VISIBLE);
        }

        activity.loadCollections(true);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        activity.showToast(throwable.getMessage());
    }
}
