/*
 * Loads the details of a special news item into its activity. The response is parsed into
 * newsBean, and its content and images are handed to contentHelper. A null parse result or a
 * request error shows a toast and closes the activity.
 */
package app.ui.callback;

import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.ui.activity.SpecialNewsDetailsActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import org.json.JSONObject;

/**
 * <p>功能描述：专题资讯详情数据回调</p>
 */
public class SpecialNewsDetailsCallback extends CallbackObserver<JSONObject> {

    public final SpecialNewsDetailsActivity activity;

    public SpecialNewsDetailsCallback(SpecialNewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The bean is stored on the activity even when it is null, so later reads of newsBean must
        // allow for that.
        activity.newsBean = GsonHelper.fromJson(jsonObject, NewsBean.class);
        if(activity.newsBean == null){
            activity.finish();
            activity.showToast("数据错误");
        } else {
            activity.contentHelper.setContent(activity.newsBean.getContent(), activity.newsBean.getImages(), "");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        activity.showToast(throwable.getMessage());
        activity.finish();
    }
}
