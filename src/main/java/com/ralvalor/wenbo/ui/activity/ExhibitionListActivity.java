/*
 * Shows a two-column grid of one museum's exhibitions, either digital or regular, loaded page by
 * page with pull-to-refresh and load-more. The museum id and the digital flag come from the
 * starting intent; without an id the screen closes. Both gestures call loadExhibitions, which
 * moves the shared page counter, fetches ten items and either replaces or extends the exhibitions
 * list the adapter shows. autoRefresh at the end of onCreate starts the first load.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.NewExhibitionViewBinder;
import com.ralvalor.wenbo.bean.ExhibitionBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.util.AppGlobals;

import app.api.service.ApiClient;
import app.decoration.GridSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ExhibitionListActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;

    public int museumId;
    /**
     * The true default is overwritten in onCreate, where a missing "isDigital" extra gives false.
     */
    public boolean digitalOnly = true;
    public int page = 1;
    public MultiTypeAdapter adapter;
    public List<ExhibitionBean> exhibitions = new ArrayList<>();

    public static void showError(ExhibitionListActivity activity, String error) {
        activity.showToast(error);
    }

    @Override
    public int getTopBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition_list);
        ButterKnife.bind(this);
        // -1 marks a missing id; the title is set first, then finish() returns before any
        // listener, adapter or request is set up.
        this.museumId = getIntent().getIntExtra("id", -1);
        this.digitalOnly = getIntent().getBooleanExtra("isDigital", false);
        if (!digitalOnly) {
            if (this.titleView != null) {
                this.titleView.setText("展览");
            }
        } else {
            if (this.titleView != null) {
                this.titleView.setText("数字展");
            }
        }
        if (museumId == -1) {
            finish();
            return;
        }
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> loadExhibitions(false));
        refreshLayout.setOnRefreshListener((refreshLayout) -> loadExhibitions(true));

        adapter = new MultiTypeAdapter();
        adapter.register(ExhibitionBean.class, new NewExhibitionViewBinder());
        adapter.setItems(exhibitions);
        recyclerView.setAdapter(adapter);
        // 15 dp of top padding, converted to pixels for the screen density.
        recyclerView.setPadding(0, AppGlobals.dp2px(15.0F), 0, 0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 17, 12, 2));
        // Fires the refresh listener, so the first request is loadExhibitions(true) for page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.status_bar_color);
    }

    public final void loadExhibitions(boolean refresh) {
        if (refresh) {
            // The list is emptied when the reply arrives, so on refresh the old items stay until
            // then.
            page = 1;
        } else {
            // Example: after page 1, a load-more asks for page 2; if that fails, onError steps
            // back to 1, so the next attempt asks for 2 again.
            page++;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(10));
        params.put("museum_id", String.valueOf(museumId));
        // The server filter uses 2 for digital exhibitions and 1 for regular ones.
        params.put("exhibition_type", String.valueOf(digitalOnly ? 2 : 1));

        ApiClient.getCommonService()
                .fetchExhibitionList(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        List<ExhibitionBean> newExhibitions = GsonHelper.fromJsonArray(object.optJSONArray("list"), ExhibitionBean.class);
                        // Items from a digital request are stamped with type 2 on the client,
                        // whatever the reply carried.
                        if (digitalOnly) {
                            for (ExhibitionBean bean : newExhibitions) {
                                bean.setExhibitionType(2);
                            }
                        }
                        // The status view is hidden first; an empty refresh reply then shows the
                        // empty-state message on it again.
                        statusView.setVisibility(View.GONE);
                        if (!refresh) {
                            if (newExhibitions.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty first page shows the empty-state message, yet the old items
                            // are still cleared below.
                            if (newExhibitions.size() == 0) {
                                statusView.showDataError("更多内容敬请期待");
                            }
                            refreshLayout.finishRefresh();
                        }
                        if (refresh) {
                            exhibitions.clear();
                        }
                        exhibitions.addAll(newExhibitions);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // isRecoverable is inherited; only when it is true is the network-error
                        // state shown, while the toast appears for every error.
                        if (isRecoverable(throwable)) {
                            statusView.showNetError();
                        }
                        ExhibitionListActivity.showError(ExhibitionListActivity.this, throwable.getMessage());
                        // Both indicators are stopped because the callback does not record which
                        // gesture started the request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (!refresh) {
                            page--;
                        }
                    }
                });
    }
}
