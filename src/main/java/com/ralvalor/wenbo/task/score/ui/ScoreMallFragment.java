/*
 * Lists the exchangeable commodities of the score mall, grouped into a discount module and a
 * normal module, and shows the user's score. loadData fetches the list, rebuilds the shared
 * commodityModules list that the adapter renders, and writes the score. It runs on every onResume,
 * on each pull-to-refresh and whenever a UserInfoChangedEvent asks for it. onCreate reads
 * showBackBtn from the arguments, and initView uses it afterwards. The EventBus registration made
 * in onCreate is released in onDestroy.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.service.ApiClient;
import app.skin.UserManager;
import com.app.framework.base.BaseFragment2;
import app.decoration.LinearSpacingDecoration;
import app.json.CallbackObserver;
import app.json.GsonHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.adapter.viewbinder.ScoreCommodityModuleViewBinder;
import com.ralvalor.wenbo.bean.ScoreCommodity;
import com.ralvalor.wenbo.bean.ScoreCommodityModuleBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.event.UserInfoChangedEvent;

import app.util.AppGlobals;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import com.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ScoreMallFragment extends BaseFragment2 {

  @BindView(R.id.refresh_layout) public RefreshLayout mRefreshLayout;
  @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
  @BindView(R.id.tv_score) public TextView tvScore;
  @BindView(R.id.iv_back) public ImageView ivBack;
  @BindView(R.id.top_bar_layout) public ConstraintLayout ctlTopLayout;
  @BindView(R.id.tv_page_title) public TextView tvPageTitle;
  @BindView(R.id.container) public LinearLayout container;

  public MultiTypeAdapter adapter;
  /**
   * The adapter holds this same instance, so loadData changes it in place and then notifies the
   * adapter. Assigning a new list without calling setItems would leave the adapter showing the old
   * one.
   */
  public List<ScoreCommodityModuleBean> commodityModules = new ArrayList<>();
  /**
   * False unless the arguments say otherwise; ScoreMallActivity passes true.
   */
  public boolean showBackBtn = false;

  @Override public void initView(View layout) {
    ButterKnife.bind(this, layout);
    // Both branches show the top bar with the same title. They differ only in the back arrow and
    // in whether the top is colored or padded.
    if (showBackBtn) {
      ivBack.setVisibility(View.VISIBLE);
      ctlTopLayout.setVisibility(View.VISIBLE);
      tvPageTitle.setText("兑好礼");
      layout.findViewById(R.id.top_bar_layout)
          .setBackgroundColor(Color.parseColor("#F5F5F5"));
    } else {
      // leave room for the status bar
      container.setPadding(0, AppGlobals.getStatusBarHeight(), 0, 0);
      ivBack.setVisibility(View.GONE);
      ctlTopLayout.setVisibility(View.VISIBLE);
      tvPageTitle.setText("兑好礼");
    }
    // loadData's observer calls finishRefresh on both success and error, so the refresh spinner
    // always stops.
    mRefreshLayout.setOnRefreshListener(refreshLayout -> {
      UserManager.getInstance().hasToken();
      loadData();
    });
    mRecyclerView.setNestedScrollingEnabled(false);
    // Only pull-to-refresh is offered, because loadData takes no page and replaces the whole list.
    mRefreshLayout.setEnableLoadMore(false);
    adapter = new MultiTypeAdapter();
    adapter.register(ScoreCommodityModuleBean.class,
        new ScoreCommodityModuleViewBinder((isDiscount, data) -> {
          MobclickAgent.onEvent(getContext(),"shop_exchange_click");
          // The cast requires the host to be a BaseWenBoActivity.
          if (((BaseWenBoActivity) getActivity()).checkLogin()) {
            Intent intent = new Intent();
            intent.putExtra("isDiscount", isDiscount);
            intent.putExtra("data", data);
            intent.setClass(getContext(), CommodityDetailActivity.class);
            startActivity(intent);
          }
        }));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    mRecyclerView.addItemDecoration(
        new LinearSpacingDecoration(getContext(), 20, 0, false));
    adapter.setItems(commodityModules);
    mRecyclerView.setAdapter(adapter);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_score_mall_layout;
  }

  @Override public void finishRefresh() {
    mRefreshLayout.finishRefresh();
  }

  public final void loadData() {
    ApiClient.getCommonService()
        .fetchCommodityList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new CallbackObserver<JSONObject>() {
          // Rebuilds the modules in a fixed order, discount first and then normal, skipping an
          // empty list. For example, 2 discount items and 5 normal items give [discount(2),
          // normal(5)]. 0 discount items and 5 normal items give [normal(5)]. Both empty leaves
          // the list empty.
          @SuppressLint("NotifyDataSetChanged") @Override public void onSuccess(JSONObject jsonData) {
            commodityModules.clear();
            List<ScoreCommodity> discountList = GsonHelper.fromJsonArray(jsonData.optJSONArray("discount_list"),ScoreCommodity.class);
            if (discountList.size() > 0) {
              ScoreCommodityModuleBean bean = new ScoreCommodityModuleBean();
              bean.setDiscount(true);
              bean.setList(discountList);
              commodityModules.add(bean);
            }
            List<ScoreCommodity> normalList = GsonHelper.fromJsonArray(jsonData.optJSONArray("normal_list"),ScoreCommodity.class);
            if (normalList.size() > 0) {
              ScoreCommodityModuleBean bean = new ScoreCommodityModuleBean();
              bean.setDiscount(false);
              bean.setList(normalList);
              commodityModules.add(bean);
            }

            // The adapter already holds this same list. notifyDataSetChanged then redraws every
            // row, since the number of modules and their content may both have changed.
            adapter.setItems(commodityModules);
            adapter.notifyDataSetChanged();
            mRefreshLayout.finishRefresh();
            // A response without user_score shows 0.
            int userScore = jsonData.optInt("user_score", 0);
            tvScore.setText(String.valueOf(userScore));
          }

          // On failure, the stack trace is printed and the refresh is finished. The old modules and
          // score stay on screen.
          @Override public void onError(Throwable t) {
            t.printStackTrace();
            mRefreshLayout.finishRefresh();
          }
        });
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      showBackBtn = getArguments().getBoolean("showBackBtn",false);
    }
    // Paired with unregister in onDestroy, so the bus does not keep delivering to a destroyed
    // fragment.
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onResume() {
    super.onResume();
    // Reloading on each resume refreshes the list and score after the user returns from another
    // screen.
    loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserInfoChanged(UserInfoChangedEvent event) {
    // Events with isNeedLoaded false are ignored. ThreadMode.MAIN runs this on the main thread,
    // where the views may be touched.
    if (event.isNeedLoaded) {
      loadData();
    }
  }
}
