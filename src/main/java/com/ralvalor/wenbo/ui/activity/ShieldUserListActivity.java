/*
 * Paged list of blocked users with pull-to-refresh and load-more. loadList(true) resets to page 1
 * and clears shieldUsers, while loadList(false) moves to the next page. Each request asks for 10
 * items and appends them to shieldUsers, which the MultiTypeAdapter displays. An item's action
 * calls blockUser with that user's id and 2, and ShieldUserListCallback handles the result.
 * autoRefresh at the end of onCreate starts the first load. The static forwarders give outside
 * code access to loadList and showToast.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.ShieldUserViewBinder;
import com.ralvalor.wenbo.bean.ShieldUserBean;
import com.ralvalor.wenbo.common.base.BaseTopBarActivity;
import com.ralvalor.wenbo.common.widget.StatusView;

import app.api.service.ApiClient;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import app.ui.callback.ShieldUserListCallback;

import com.drakeet.multitype.MultiTypeAdapter;
import androidx.core.content.ContextCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>描述：屏蔽用户列表</p>
 */
public class ShieldUserListActivity extends BaseTopBarActivity {

    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.status_view) public StatusView statusView;
    public MultiTypeAdapter adapter;
    /**
     * The list passed to the adapter. It is cleared and appended to in place, never replaced.
     */
    public List<ShieldUserBean> shieldUsers = new ArrayList<>();
    /**
     * The 1-based number of the last page requested.
     */
    public int page = 1;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield_user_list);
        ButterKnife.bind(this);

        if (titleView != null) {
            titleView.setText("屏蔽用户名单");
        }

        refreshLayout.setOnRefreshListener(refreshLayout -> loadList(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadList(false));
        adapter = new MultiTypeAdapter();
        adapter.setItems(shieldUsers);
        // The binder reports a position, which is used to read the user id from shieldUsers.
        adapter.register(ShieldUserBean.class, new ShieldUserViewBinder(pos -> {
            int userId = shieldUsers.get(pos)
                                    .getUserId();
            ApiClient.getCommonService()
                     .blockUser(userId,
                                2)
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .compose(bindToLifecycle())
                     .subscribe(new ShieldUserListCallback(this));
        }));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                                                              LinearLayoutManager.VERTICAL,
                                                              false));
        // Fires the refresh listener, which runs loadList(true) for the first page.
        refreshLayout.autoRefresh();

        int color = ContextCompat.getColor(this, R.color.top_bar_background_color);

        topBarLayout.setBackgroundColor(color);
    }

    @Override public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.top_bar_background_color);
    }

    /**
     * Example: after pages 1 and 2 have loaded, load-more requests page 3. If that request fails,
     * onError sets page back to 2, so the next load-more asks for page 3 again.
     */
    public final void loadList(boolean refresh) {
        if (refresh) {
            page = 1;
            shieldUsers.clear();
            // The adapter is notified at once so old rows disappear before the response arrives.
            adapter.notifyDataSetChanged();
        } else {
            page ++;
        }
        ApiClient.getCommonService()
                 .fetchShieldUserList(page, 10)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new CallbackObserver<JSONObject>() {
                     @Override public void onSuccess(JSONObject jsonObject) {
                         List<ShieldUserBean> items = GsonHelper.fromJsonArray(jsonObject.optJSONArray("list"),
                                                                               ShieldUserBean.class);

                         // The status view is hidden on each success and shown again only when a
                         // refresh returns no users.
                         statusView.setVisibility(View.GONE);
                         if (!refresh) {
                             // On load-more, an empty page shows the no-more-data state, and any
                             // other page just ends the loading indicator.
                             if (items.size() > 0) {
                                 refreshLayout.finishLoadMore();
                             } else {
                                 refreshLayout.finishLoadMoreWithNoMoreData();
                             }
                         } else {
                             if (items.size() == 0) {
                                 statusView.showDataError("没有屏蔽用户");
                             }
                             refreshLayout.finishRefresh();
                         }
                         // Items are appended for both refresh and load-more; the list was already
                         // emptied when the refresh started.
                         shieldUsers.addAll(items);
                         adapter.setItems(shieldUsers);
                         adapter.notifyDataSetChanged();
                     }

                     @Override public void onError(Throwable e) {
                         e.printStackTrace();
                         // The network error view is shown only when isRecoverable reports the
                         // error. The toast is shown in every case.
                         if (isRecoverable(e)) {
                             statusView.showNetError();
                         }
                         ShieldUserListActivity.this.showToast(e.getMessage());
                         if (!refresh) {
                             page--;
                         }

                         // Both finish calls run because either a refresh or a load-more may have
                         // started the request.
                         refreshLayout.finishLoadMore();
                         refreshLayout.finishRefresh();
                     }
                 });
    }

    /** Forwards for ShieldUserListCallback. */
    public static void refreshList(ShieldUserListActivity activity, boolean refresh) {
        activity.loadList(refresh);
    }

    public static void showErrorToast(ShieldUserListActivity activity, String message) {
        activity.showToast(message);
    }
}
