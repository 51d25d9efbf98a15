/*
 * Fills the literature section of the poetry screen from a response's "rows" array. The rows are
 * parsed into main tags, and at most four subtags of the first main tag are copied into the
 * fragment's wenKuList. That list then decides whether ctlWenKu is shown and feeds the wenKu
 * adapter. Success and error both end by calling finishRefresh, so the pull-to-refresh indicator
 * stops either way.
 */
package app.fragment.callback;

import android.annotation.SuppressLint;
import android.view.View;

import com.ralvalor.wenbo.bean.PoetryMainTagBean;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.ui.fragment.AppreciatePoetryFragment;

import app.json.GsonHelper;
import app.json.CallbackObserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppreciatePoetryLoadCallback extends CallbackObserver<JSONObject> {
    public final AppreciatePoetryFragment fragment;

    public AppreciatePoetryLoadCallback(AppreciatePoetryFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onSuccess(JSONObject js) {
        JSONArray arr = js.optJSONArray("rows");
        List<PoetryMainTagBean> list = GsonHelper.fromJsonArray(arr, PoetryMainTagBean.class);
        // 文库数据，写死，只显示前4个
        fragment.wenKuList.clear();
        if (list.size() > 0) {
            PoetryMainTagBean poetryMainTagBean = list.get(0);
            List<PoetrySubtag> subTagList = poetryMainTagBean.getList();
            if (subTagList != null && subTagList.size() > 0) {
                if (subTagList.size() > 4) {
                    fragment.wenKuList.addAll(subTagList.subList(0, 4));
                } else {
                    fragment.wenKuList.addAll(subTagList);
                }
            }
        }
        // An empty response, an empty first tag or a null subtag list all leave wenKuList empty,
        // so the whole section is hidden instead of showing an empty grid.
        if (fragment.wenKuList.size() > 0) {
            fragment.ctlWenKu.setVisibility(View.VISIBLE);
            fragment.wenKuAdapter.setItems(fragment.wenKuList);
            fragment.wenKuAdapter.notifyDataSetChanged();
        } else {
            fragment.ctlWenKu.setVisibility(View.GONE);
        }
        fragment.refreshLayout.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        // The refresh still has to be finished on failure, otherwise the refresh indicator keeps
        // spinning.
        e.printStackTrace();
        fragment.refreshLayout.finishRefresh();
    }
}
