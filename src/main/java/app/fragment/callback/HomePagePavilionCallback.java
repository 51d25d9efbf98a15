/*
 * Puts the pavilion list from the response's "list" array into the fragment's pavilion category
 * and refreshes that row.
 */
package app.fragment.callback;

import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.ui.fragment.HomePageFragment;

import app.json.GsonHelper;
import app.json.CallbackObserver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePagePavilionCallback extends CallbackObserver<JSONObject> {
    public final HomePageFragment fragment;

    public HomePagePavilionCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONArray arr = jsonObject.optJSONArray("list");
        List<PavilionBean> list = GsonHelper.fromJsonArray(arr, PavilionBean.class);
        fragment.pavilionCategory.setPavilionList(list);
        // The "refresh" payload lets the row at index hasBanner do a partial rebind instead of a
        // full one.
        fragment.adapter.notifyItemChanged(fragment.hasBanner, "refresh");
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
