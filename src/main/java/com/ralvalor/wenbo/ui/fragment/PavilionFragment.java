/*
 * Shows one pavilion category. A category with a nonzero type gets a single background image. A
 * type 0 category gets a paged pull-to-refresh list of pavilions. onCreate reads the category from
 * the arguments, and initView picks the branch from its type. Only the list branch creates the
 * adapter and calls loadPavilions. loadPavilions keeps the page counter and the shared pavilions
 * list in step with the server's paged "list" response, fetching on an IO thread and applying the
 * results on the main thread.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.PavilionViewBinder;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.bean.PavilionCategoryBean;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.ui.activity.SecondPavilionActivity;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.app.framework.base.BaseFragment2;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PavilionFragment extends BaseFragment2 {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_background)
    public CustomImageView ivBackground;
    public MultiTypeAdapter adapter;
    public PavilionCategoryBean category;
    /**
     * Number of the last page requested, starting at 1. Load-more raises it before the request,
     * and a failed load-more lowers it back.
     */
    public int page = 1;
    /**
     * Items shown by the list. The adapter is given this same list object, which refreshes clear
     * and responses append to.
     */
    public List<PavilionBean> pavilions = new ArrayList<>();

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // category is read without a null check, so the fragment needs a "data" argument before
        // initView runs. Any type other than 0 shows the background image and never creates the
        // adapter.
        if (category.getType() != 0) {
            refreshLayout.setVisibility(View.GONE);
            ivBackground.setVisibility(View.VISIBLE);
            // Only type 1 loads an image URL here and opens a screen on click. Other nonzero types
            // show the image view with nothing loaded and ignore clicks.
            if (category.getType() == 1) {
                ivBackground.setImageURI(category.getTopIconUrl());
            }
            ivBackground.setOnClickListener(view1 -> {
                // The click can arrive after the fragment is detached, when there is no context to
                // build the intent from.
                if(getContext() == null){
                    return;
                }
                Intent intent = new Intent();
                if (category.getType() == 1) {
                    intent.putExtra("id", category.getId());
                    intent.putExtra("title", category.getName());
                    intent.setClass(getContext(), SecondPavilionActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // loading more requests the next page
            refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
                loadPavilions(false);
            });
            // pulling to refresh reloads the first page
            refreshLayout.setOnRefreshListener((refreshLayout1) -> {
                loadPavilions(true);
            });
            adapter = new MultiTypeAdapter();
            adapter.register(PavilionBean.class, new PavilionViewBinder());
            adapter.setItems(pavilions);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // Keeps a single spacing decoration if initView runs again on a RecyclerView that
            // already has one.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 15, 0, false));
            }
            recyclerView.setAdapter(adapter);

            // The first page is fetched as soon as the list is ready.
            loadPavilions(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getParcelable("data");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pavilion_layout;
    }

    public void stopRefreshing() {

    }

    private void loadPavilions(boolean refresh) {
        // A refresh empties the list on screen before the request, so a failed refresh leaves it
        // empty. A load-more raises the page, for example from 2 to 3.
        if (refresh) {
            page = 1;
            pavilions.clear();
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        // Request parameters: museum_type is the category id, then the page number and a fixed
        // size of 10 items.
        HashMap<String, Object> params = new HashMap<>();
        params.put("museum_type", category.getId());
        params.put("page", page);
        params.put("page_size", 10);
        ApiClient.getCommonService()
                .fetchPavilionList(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onSuccess(JSONObject o) {
                        // This local list shadows the field, which is why the append below uses
                        // the PavilionFragment.this qualifier.
                        List<PavilionBean> pavilions = GsonHelper.fromJsonArray(o.optJSONArray("list"), PavilionBean.class);
                        statusView.setVisibility(View.GONE);
                        // An empty load-more page tells the refresh layout there is no more data.
                        // An empty first page shows the data-error message in the status view
                        // instead.
                        if (!refresh) {
                            if (pavilions.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (pavilions.size() == 0) {
                                statusView.showDataError("更多内容敬请期待");
                            }
                            refreshLayout.finishRefresh();
                        }
                        // Appending is right in both cases because a refresh already cleared the
                        // list before the request.
                        PavilionFragment.this.pavilions.addAll(pavilions);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        showToast(t.getMessage());
                        // Undoing the increment makes the next load-more ask for the same page.
                        // For example, if page 3 fails, page returns to 2 and the retry requests 3
                        // again.
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                        // The network-error status is shown only when the base class judges the
                        // failure recoverable; otherwise only the toast appears.
                        if (isRecoverable(t)) {
                            statusView.showNetError();
                        }
                    }
                });
    }

}
