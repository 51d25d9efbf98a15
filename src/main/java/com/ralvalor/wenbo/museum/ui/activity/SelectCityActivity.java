/*
 * Shows a vertical list of cities fetched from the common service and returns the one the user
 * taps to the caller. The list starts empty and is replaced when the request succeeds. A tap puts
 * the chosen CityBean under the extra key "city" with RESULT_OK and closes the screen. If the
 * request fails, the error message is shown as a toast and the screen closes without setting a
 * result.
 */
package com.ralvalor.wenbo.museum.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.CityViewBinder;
import com.ralvalor.wenbo.bean.CityBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectCityActivity extends BaseTopBarActivity {

  @BindView(R.id.recycler_view)
  public RecyclerView recyclerView;
  public MultiTypeAdapter adapter;
  /**
   * Starts empty so the adapter has a list before the request returns; on success it is replaced,
   * not filled.
   */
  public List<CityBean> cities = new ArrayList<>();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_city);
    ButterKnife.bind(this);
    setTopBarTitle(R.string.select_city);
    adapter = new MultiTypeAdapter();
    // The click callback reads the field cities at tap time, so the position indexes the list
    // loaded by onSuccess.
    adapter.register(CityBean.class, new CityViewBinder(position -> {
      Intent intent = new Intent();
      intent.putExtra("city", cities.get(position));
      setResult(Activity.RESULT_OK, intent);
      finish();
    }));
    adapter.setItems(cities);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    ApiClient.getCommonService().fetchCityList()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new CallbackObserver<JSONObject>() {
          @Override public void onSuccess(JSONObject jsonObject) {
            cities = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"), CityBean.class);
            // setItems is needed again because cities now points to a new list the adapter has not
            // seen.
            adapter.setItems(cities);
            adapter.notifyDataSetChanged();
          }

          @Override public void onError(Throwable e) {
            e.printStackTrace();
            showToast(e.getMessage());
            finish();
          }
        });
  }
}
