/*
 * Fills the order detail screen from a reply that holds an "order" object and a "card" object,
 * each parsed into a bean kept on the activity. Only when both beans are non-null are the views
 * filled and the copy button wired to the activity's copySecret. On error the message is toasted
 * and the screen closes.
 */
package app.task.commodity;

import com.ralvalor.wenbo.bean.CardBean;
import com.ralvalor.wenbo.bean.OrderBean;
import com.ralvalor.wenbo.task.score.ui.OrderDetailActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.Locale;

import org.json.JSONObject;

public class OrderDetailLoader extends CallbackObserver<JSONObject> {

    public final OrderDetailActivity activity;

    public OrderDetailLoader(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.orderBean = GsonHelper.fromJson(jsonObject.optJSONObject("order"), OrderBean.class);
        activity.cardBean = GsonHelper.fromJson(jsonObject.optJSONObject("card"), CardBean.class);
        // If either bean is null, it is still stored as null, but the views keep their current
        // content.
        if (activity.orderBean == null || activity.cardBean == null) {
            return;
        }
        activity.civCover.setImageURI(activity.orderBean.getLogoUrl());
        activity.tvName.setText(activity.orderBean.getGoodsTitle());
        activity.tvNeedScore.setText(String.format(Locale.getDefault(), "%d积分", activity.orderBean.getScorePay()));
        activity.tvCardSecret.setText(activity.cardBean.getCardSecret());
        // substring(0, 10) keeps only the first ten characters of each time string.
        activity.tvExpireTime.setText(String.format(Locale.getDefault(), "有效期：%s 至 %s", activity.cardBean.getCreateTime().substring(0, 10), activity.cardBean.getExpireTime().substring(0, 10)));
        activity.tvDes.setText(activity.cardBean.getDes());
        activity.tvCopySecret.setOnClickListener(v -> activity.copySecret(v));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.showToast(e.getMessage());
        activity.finish();
    }
}
