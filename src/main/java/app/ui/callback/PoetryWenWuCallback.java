/*
 * Parses the detail response into a PoetryWenWuBean and passes its content and images to the
 * activity's web helper, with an empty string as the third argument. When parsing gives null or
 * the request fails, it shows a toast and finishes the activity.
 */
package app.ui.callback;

import com.ralvalor.wenbo.bean.PoetryWenWuBean;
import com.ralvalor.wenbo.ui.activity.PoetryWenWuDetailActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import org.json.JSONObject;

public class PoetryWenWuCallback extends CallbackObserver<JSONObject> {

    private final PoetryWenWuDetailActivity activity;

    public PoetryWenWuCallback(PoetryWenWuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        PoetryWenWuBean poetryDetailBean = GsonHelper
                .fromJson(result, PoetryWenWuBean.class);
        if (poetryDetailBean == null) {
            activity.finish();
            activity.showToast("数据错误");
            return;
        }
        activity.webHelper
                .setContent(poetryDetailBean.getContent(), poetryDetailBean.getImages(), "");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showToast(e.getMessage());
        activity.finish();
    }

}
