/*
 * Replaces the literature list with every main tag parsed from the response's "rows", rebinds the
 * adapter and ends the refresh on both success and failure.
 */
package app.fragment.callback;

import com.ralvalor.wenbo.bean.PoetryMainTagBean;
import com.ralvalor.wenbo.ui.fragment.WenKuFragment;

import app.json.GsonHelper;
import app.json.CallbackObserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WenKuLoadCallback extends CallbackObserver<JSONObject> {
    public final WenKuFragment fragment;

    public WenKuLoadCallback(WenKuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject js) {
        JSONArray arr = js.optJSONArray("rows");
        List<PoetryMainTagBean> list = GsonHelper.fromJsonArray(arr, PoetryMainTagBean.class);
        // Clearing then adding all rows makes every refresh replace the data instead of appending
        // to it.
        fragment.dataList.clear();
        fragment.dataList.addAll(list);
        fragment.adapter.setItems(fragment.dataList);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        fragment.refreshLayout.finishRefresh();
    }
}
