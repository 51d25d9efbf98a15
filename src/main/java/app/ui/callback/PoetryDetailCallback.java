/*
 * Appends one page of poetry entries to the detail activity's list and tells the adapter which
 * range was inserted. totalCount holds how many items the adapter has already been told about, and
 * loadingMore is cleared on both success and error.
 */
package app.ui.callback;

import com.ralvalor.wenbo.bean.PoetryInfoBean;
import com.ralvalor.wenbo.ui.activity.PoetryDetailActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.List;

import org.json.JSONObject;

public class PoetryDetailCallback extends CallbackObserver<JSONObject> {

    private final PoetryDetailActivity activity;

    public PoetryDetailCallback(PoetryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        List<PoetryInfoBean> list = GsonHelper
                .fromJsonArray(result.optJSONArray("list"), PoetryInfoBean.class);
        activity.poetryList.addAll(list);
        if (list.size() == 0) {
            // An empty page sets the activity's loading flag to true and leaves totalCount
            // unchanged.
            activity.loading = true;
        } else {
            // totalCount is the start index of the new range and is updated only afterwards; with
            // 20 items shown and 10 received, positions 20 to 29 are inserted and totalCount
            // becomes 30.
            activity.adapter.notifyItemRangeInserted(activity.totalCount, list.size());
            activity.totalCount = activity.poetryList.size();
        }
        activity.loadingMore = false;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showToast(e.getMessage());
        // Steps the page counter back by one, since this page's items were not added.
        activity.page--;
        activity.loadingMore = false;
    }

}
