/*
 * Shows one points-shop item and lets the user redeem it with points. onCreate takes the item from
 * the intent extra "data", finishes at once if it is absent, reads the "isDiscount" flag and
 * starts a detail request whose result goes to CommodityLoader. The page has two states: a detail
 * view (scroll view plus bottom bar) and a confirm panel (llScore plus tvBuy). onBtnClick switches
 * to the confirm panel, and onBackPressed switches back before it lets the activity close. The
 * tvBuy label then decides whether the next click places an order or sends the user off to earn
 * points.
 */
package com.ralvalor.wenbo.task.score.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.apiservice.CommonService;
import com.ralvalor.wenbo.bean.ScoreCommodity;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.CustomItemLayout;
import com.ralvalor.wenbo.ui.activity.TaskCenterActivity;

import app.api.service.ApiClient;
import app.task.commodity.CommodityLoader;
import app.task.commodity.ExchangeSuccessHandler;

import java.util.Locale;

public class CommodityDetailActivity extends BaseWenBoActivity {

    @BindView(R.id.civ_logo)
    public CustomImageView civLogo;
    @BindView(R.id.tv_score)
    public TextView tvBuyPrice;
    @BindView(R.id.tv_original_score)
    public TextView tvOfficePrice;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_pay_price)
    public TextView tvPayPrice;
    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;
    @BindView(R.id.ctl_bottom)
    public ConstraintLayout ctlBottom;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;
    @BindView(R.id.ll_score)
    public LinearLayout llScore;
    @BindView(R.id.cil_exchange_object)
    public CustomItemLayout ctlName;
    @BindView(R.id.cil_need_score)
    public CustomItemLayout ctlNeedScore;
    @BindView(R.id.cil_cur_score)
    public CustomItemLayout ctlCurScore;

    /**
     * Set from the intent in onCreate. The activity finishes before the buttons can be used if it
     * is null.
     */
    public ScoreCommodity commodity;
    public int curScore;
    /**
     * Chooses which price applies: the buy price when true, the office price when false. It
     * defaults to false when the extra is absent.
     */
    public boolean isDiscount;

    /**
     * Both static helpers forward to the instance showToast, so a message looks the same whichever
     * one is called.
     */
    public static void showToast(CommodityDetailActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showMessage(CommodityDetailActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the confirm panel and restores the detail views; only a back press
        // from the detail view closes the activity.
        if (llScore.getVisibility() == View.VISIBLE) {
            llScore.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            ctlBottom.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @OnClick({R.id.tv_buy_now, R.id.tv_buy})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            // Hides the detail views, shows the confirm panel and fills it with the item name, the
            // current score and the price chosen by isDiscount.
            case R.id.tv_buy_now: {
                scrollView.setVisibility(View.GONE);
                ctlBottom.setVisibility(View.GONE);
                tvBuy.setVisibility(View.VISIBLE);
                llScore.setVisibility(View.VISIBLE);
                ctlName.setContent(commodity.getName());
                ctlCurScore.setContent(String.format(Locale.getDefault(), "%d积分", curScore));
                if (isDiscount) {
                    ctlNeedScore.setContent(String.format(Locale.getDefault(), "%d积分", commodity.getBuyPrice()));
                } else {
                    ctlNeedScore.setContent(String.format(Locale.getDefault(), "%d积分", commodity.getOfficePrice()));
                }
                // The score counts as enough when it is at least the chosen price, so equal values
                // count: 100 points against a price of 100 gives the redeem label.
                boolean isEnough;
                if (isDiscount) {
                    isEnough = curScore >= commodity.getBuyPrice();
                } else {
                    isEnough = curScore >= commodity.getOfficePrice();
                }
                if (isEnough) {
                    tvBuy.setText("立即兑换");
                    ctlCurScore.setContentColor(Color.parseColor("#999999"));
                } else {
                    // This nine-character label is what the tv_buy branch detects with its length
                    // test, compared with four characters for the redeem label.
                    tvBuy.setText("积分不足，去赚积分");
                    ctlCurScore.setContentColor(Color.parseColor("#FF5758"));
                }
                break;
            }
            case R.id.tv_buy:
                Intent intent = new Intent();
                // The longer label means the score is not enough, so go earn more
                if (tvBuy.getText().length() > 4) {
                    intent.setClass(CommodityDetailActivity.this, TaskCenterActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Places the order for this item's id off the main thread and handles the
                    // result on it. bindToLifecycle ties the request to this activity, and
                    // ExchangeSuccessHandler receives the outcome.
                    ApiClient.getCommonService()
                            .createOrder(commodity.getId())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(CommodityDetailActivity.this.bindToLifecycle())
                            .subscribe(new ExchangeSuccessHandler(this));
                }
                break;
        }
    }

    @Override
    public int getBackgroundColor() {
        return Color.parseColor("#F5F5F5");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ButterKnife.bind(this);
        if (tvTitle != null) {
            tvTitle.setText("兑积分");
        }
        // The item arrives as a Parcelable extra under "data". Without it nothing on the page can
        // be filled, so the activity closes.
        commodity = getIntent().getParcelableExtra("data");
        if (commodity == null) {
            finish();
            return;
        }
        isDiscount = getIntent().getBooleanExtra("isDiscount", false);
        // Runs only after the null check above, because it needs the item id. CommodityLoader is
        // given this activity to receive the fetched detail.
        ApiClient.create(CommonService.class)
                .fetchCommodityDetail(commodity.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CommodityLoader(this));
        rootView.setBackgroundColor(Color.parseColor("#F5F5F5"));
    }
}
