/*
 * Receives an article's raw JSON, parses it into the activity's news field and loads its content
 * and images into the web view. If parsing returns null or the request fails, the screen closes
 * with a toast.
 */
package app.column.detail;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.column.ui.activity.ColumnNewsDetailActivity;

import org.json.JSONObject;

public class NewsDetailCallback extends CallbackObserver<JSONObject> {
    public final ColumnNewsDetailActivity activity;

    public NewsDetailCallback(ColumnNewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(JSONObject jsonObject) {
        activity.news = GsonHelper.fromJson(jsonObject, NewsBean.class);
        NewsBean news = activity.news;
        // Here null means the JSON did not map to a NewsBean. activity.news is already null at
        // this point, so the screen is closed rather than left without content.
        if (news == null) {
            activity.finish();
            activity.showToast("数据错误");
        } else activity.webViewHelper.setContent(news.getContent(),
                activity.news.getImages(),
                "");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ColumnNewsDetailActivity.showInfoToast(activity, e.getMessage());
        activity.finish();
    }
}
