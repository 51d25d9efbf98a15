/*
 * Loads sub-tags for a tag list screen, either as a refresh that replaces the list or as a
 * load-more that appends to it. Only the first main tag in "rows" is read, and its sub-tags are
 * added to the activity's subTags, which the adapter then redraws in full. The refresh layout is
 * closed in the matching mode. Any error closes both modes, shows the message and finishes the
 * activity.
 */
package app.ui.callback;

import com.ralvalor.wenbo.bean.PoetryMainTagBean;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.activity.PoetrySubTagListActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PoetrySubTagCallback extends CallbackObserver<JSONObject> {

    private final PoetrySubTagListActivity activity;
    private final boolean isRefresh;

    public PoetrySubTagCallback(PoetrySubTagListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(JSONObject result) {
        List<PoetryMainTagBean> mainTagList = GsonHelper
                .fromJsonArray(result.optJSONArray("rows"), PoetryMainTagBean.class);
        List<PoetrySubtag> subTagList = new ArrayList<>();
        // With an empty rows array, subTagList stays an empty list for the size checks below; main
        // tags after index 0 are ignored.
        if (mainTagList.size() > 0) {
            subTagList = mainTagList.get(0).getList();
        }
        if (isRefresh) {
            // A refresh with no sub-tags shows the empty state but still clears the list and
            // redraws it.
            if (subTagList.size() == 0) {
                activity.statusView.showEmpty("暂无数据");
            }
            activity.subTags.clear();
        }
        activity.subTags.addAll(subTagList);
        activity.adapter.setItems(activity.subTags);
        activity.adapter.notifyDataSetChanged();
        if (isRefresh) {
            activity.refreshLayout.finishRefresh();
        } else {
            // An empty load-more page marks the layout as having no more data before closing the
            // load-more.
            if (subTagList.size() == 0) {
                activity.refreshLayout.finishLoadMoreWithNoMoreData();
            }
            activity.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.showToast(e.getMessage());
        activity.finish();
    }

}
