/*
 * Shows the detail of one exchanged order. onCreate reads the order id from the launching intent.
 * When the id is present, it fetches the order detail off the main thread and hands the result to
 * an OrderDetailLoader built around this activity on the main thread. It then relabels the
 * inherited title bar and reveals its right action; jumpToExchangeList handles that action.
 * copySecret copies the secret of cardBean to the clipboard.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.service.ApiClient;
import app.task.commodity.OrderDetailLoader;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.CardBean;
import com.ralvalor.wenbo.bean.OrderBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OrderDetailActivity extends BaseWenBoActivity {

  public int orderId;

  public OrderBean orderBean;

  /**
   * Source of the text that copySecret puts on the clipboard, so it must be non-null whenever
   * copySecret runs.
   */
  public CardBean cardBean;

  @BindView(R.id.civ_cover) public CustomImageView civCover;
  @BindView(R.id.tv_name) public TextView tvName;
  @BindView(R.id.tv_score) public TextView tvNeedScore;
  @BindView(R.id.tv_secret) public TextView tvCardSecret;
  @BindView(R.id.tv_copy_ticket_secret) public TextView tvCopySecret;
  @BindView(R.id.tv_time) public TextView tvExpireTime;
  @BindView(R.id.tv_des) public TextView tvDes;

  @Override public int getBackgroundColor() {
    return Color.parseColor("#F5F5F5");
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_detail);
    ButterKnife.bind(this);
    // getIntExtra returns the default -1 when the intent carries no orderId, so -1 marks a missing
    // id. The return is needed because finish() does not stop the rest of onCreate from running.
    orderId = getIntent().getIntExtra("orderId", -1);
    if (orderId == -1) {
      finish();
      return;
    }

    // The request runs on an IO thread and the loader receives it on the main thread, where it may
    // touch views. bindToLifecycle ties the subscription to this activity's lifecycle.
    ApiClient.getCommonService()
        .fetchOrderDetail(orderId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindToLifecycle())
        .subscribe(new OrderDetailLoader(this));

    //重新定义标题
    if (tvTitle != null) {
      tvTitle.setText("订单详情");
    }
    if (tvRight != null) {
      tvRight.setVisibility(View.VISIBLE);
      tvRight.setText("兑换记录");
    }
    // Uses the same color value that getBackgroundColor returns.
    topBar.setBackgroundColor(Color.parseColor("#F5F5F5"));
  }

  public void copySecret(View view) {
    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip label is a fixed string; only the plain-text body carries the card secret.
    cmb.setPrimaryClip(ClipData.newPlainText("Label", cardBean.getCardSecret()));
    showToast("复制成功");
  }

  @Override public void jumpToExchangeList() {
    Intent intent = new Intent();
    intent.setClass(this,ExchangeListActivity.class);
    startActivity(intent);
  }
}
