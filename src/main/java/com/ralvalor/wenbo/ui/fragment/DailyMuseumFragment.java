/*
 * Shows a featured museum header above a two-column grid of its collection items, loaded page by
 * page. initView sets up the grid and the load-more listener and immediately calls loadData(true);
 * each later load-more calls loadData(false). The page, collections and pavilionInfo fields carry
 * state between these calls. The header is filled once from the first successful response, and
 * tapping it opens the museum detail screen with the loaded id.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.CollectionChannelViewBinder;
import com.ralvalor.wenbo.bean.PavilionBean;
import com.ralvalor.wenbo.museum.bean.CollectionBean;
import com.ralvalor.wenbo.museum.ui.activity.MuseumDetailActivity;

import com.app.framework.base.BaseFragment2;
import app.decoration.GridSpacingDecoration;

import com.drakeet.multitype.MultiTypeAdapter;

import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.api.service.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DailyMuseumFragment extends BaseFragment2 {

    @BindView(R.id.civ_cover)
    public CustomImageView civCover;

    @BindView(R.id.tv_museum_name)
    public TextView tvMuseumName;

    @BindView(R.id.tv_museum_location)
    public TextView tvMuseumLocation;

    @BindView(R.id.ctl_daily_museum)
    public ConstraintLayout ctlDailyMuseum;

    @BindView(R.id.fl_container)
    public RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Shows the same collections list object that loadData clears and appends to.
     */
    public MultiTypeAdapter adapter;
    public List<CollectionBean> collections = new ArrayList<>();
    public PavilionBean pavilionInfo;
    /**
     * Page size sent with every request; page is 1-based and advanced before the request is made.
     */
    public int pageSize=10;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily_museum;
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        adapter = new MultiTypeAdapter();
        adapter.setItems(collections);
        adapter.register(CollectionBean.class, new CollectionChannelViewBinder());
        recyclerView.setAdapter(adapter);
        int spanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // Spacing is added only when the RecyclerView has no decoration yet, so one view never
        // gets the gap applied twice.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), 14, spanCount));
        }
        // Pull-to-refresh is off; the only user-triggered load is load-more, which requests the
        // next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> loadData(false));
        loadData(true);
        ctlDailyMuseum.setOnClickListener(view -> {
            // Taps are ignored until a response has set pavilionInfo and while the fragment has no
            // context.
            if (getContext() != null && pavilionInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("id", pavilionInfo.getId());
                intent.setClass(getContext(), MuseumDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A refresh resets page to 1 and empties the list before requesting; a load-more increments
     * page first. For example, after the first load page is 1, a load-more requests page 2, and if
     * that fails onError sets it back to 1 so the next load-more asks for page 2 again.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
            collections.clear();
        } else {
            page++;
        }
        ApiClient.getCommonService().fetchDailyMuseum(page, pageSize, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CallbackObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        List<CollectionBean> list = GsonHelper.fromJsonArray(object.optJSONArray("list"), CollectionBean.class);
                        // The header is filled only from the first successful response; later
                        // pages leave it unchanged.
                        if (pavilionInfo == null) {
                            pavilionInfo = GsonHelper.fromJson(object.optJSONObject("museumInfo"), PavilionBean.class);
                            civCover.setImageURI(pavilionInfo.getCover());
                            tvMuseumLocation.setText(pavilionInfo.getLocation());
                            tvMuseumName.setText(pavilionInfo.getPavilionName());
                        }
                        if (!refresh) {
                            // An empty page on load-more marks the end of the data; any non-empty
                            // page just ends the loading indicator.
                            if (list.size() > 0) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        // Appending works for both modes because a refresh already emptied the
                        // list before the request.
                        collections.addAll(list);
                        adapter.setItems(collections);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                        if (!refresh) {
                            page--;
                        }
                        // Both indicators are stopped because the callback does not track which
                        // one started.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
        // Runs right after the request is started, before any response, so on a refresh the
        // emptied grid is shown at once.
        adapter.notifyDataSetChanged();
    }
}
