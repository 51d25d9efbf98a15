/*
 * Shows a vertical list made of one banner row followed by video-module rows. A pull-to-refresh
 * sends two requests, the banner and the first 10 video modules, and zips their results. The
 * banner row is built first, the modules are appended after it, and the combined list goes to
 * PartyHistoryCallback on the main thread. Load-more is turned off, so only page 1 is ever
 * requested. lazyLoad only calls autoRefresh, so it depends on the refresh listener and adapter
 * that initView sets up.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.PartyHistoryBannerViewBinder;
import com.ralvalor.wenbo.adapter.viewbinder.PartyHistoryVideoModuleViewBinder;
import com.ralvalor.wenbo.bean.PartyHistoryBannerBean;
import com.ralvalor.wenbo.bean.PartyHistoryVideoModuleBean;
import com.ralvalor.wenbo.column.bean.NewsBean;
import com.ralvalor.wenbo.common.widget.StatusView;

import com.app.framework.base.BaseFragment2;
import app.decoration.LinearSpacingDecoration;
import app.json.GsonHelper;
import app.api.service.ApiClient;
import app.fragment.callback.PartyHistoryCallback;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PartyHistoryFragment extends BaseFragment2 {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public StatusView statusView;

    /**
     * Reset to 1 on every refresh and never incremented in this class.
     */
    public int page = 1;
    public MultiTypeAdapter adapter;
    /**
     * The adapter holds this same list instance, so any change to it appears only after the
     * adapter is notified.
     */
    public List<Object> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party_history_layout;
    }

    @Override
    public void lazyLoad() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView(View parent) {
        ButterKnife.bind(this, parent);
        // The listener is set before lazyLoad's autoRefresh can run, because autoRefresh works by
        // invoking this listener.
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            io.reactivex.Observable<JSONObject> list = ApiClient.getCommonService().fetchPartyHistoryVideoChannelList(page, 10);
            // zipWith waits for one emission from each request and then combines them. If either
            // request fails, the combined stream fails and no partial list is delivered.
            ApiClient.getCommonService().fetchPartyHistoryBanner()
                .zipWith(list, (bannerJsonObject, listData) -> {
                    List<NewsBean> bannerList = GsonHelper.fromJsonArray(bannerJsonObject.optJSONArray("list"), NewsBean.class);
                    // All banner entries go into a single PartyHistoryBannerBean, so the whole
                    // banner takes up one row of the list.
                    PartyHistoryBannerBean partyHistoryBannerBean = new PartyHistoryBannerBean();
                    partyHistoryBannerBean.setList(bannerList);

                    List<PartyHistoryVideoModuleBean> modules = GsonHelper.fromJsonArray(listData.optJSONArray("list"), PartyHistoryVideoModuleBean.class);
                    ArrayList<Object> resultList = new ArrayList<>();
                    resultList.clear();
                    // The banner is added first so it sits at position 0, and the modules follow
                    // in server order.
                    resultList.add(partyHistoryBannerBean);
                    resultList.addAll(modules);
                    return resultList;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new PartyHistoryCallback(PartyHistoryFragment.this, true));
        });
        refreshLayout.setEnableLoadMore(false);

        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        // Each item class is mapped to its binder, so the list may contain only
        // PartyHistoryBannerBean and PartyHistoryVideoModuleBean objects.
        adapter.register(PartyHistoryBannerBean.class, new PartyHistoryBannerViewBinder());
        adapter.register(PartyHistoryVideoModuleBean.class, new PartyHistoryVideoModuleViewBinder());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearSpacingDecoration(getContext(), 5, 0, false));
    }
}
