/*
 * Fills the commodity detail screen from the server reply. The whole JSON object is parsed into a
 * ScoreCommodity kept on the activity, the user's score is stored beside it, and the cover, name,
 * prices and description views are set. Errors are printed and passed to the activity's static
 * showMessage.
 */
package app.task.commodity;

import android.view.View;

import com.ralvalor.wenbo.bean.ScoreCommodity;
import com.ralvalor.wenbo.task.score.ui.CommodityDetailActivity;

import app.json.CallbackObserver;
import app.json.GsonHelper;

import java.util.Locale;

import org.json.JSONObject;

public class CommodityLoader extends CallbackObserver<JSONObject> {

    public final CommodityDetailActivity activity;

    public CommodityLoader(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        activity.commodity = GsonHelper.fromJson(jsonObject, ScoreCommodity.class);
        // A missing user_score reads as 0.
        activity.curScore = jsonObject.optInt("user_score");
        activity.civLogo.setImageURI(activity.commodity.getCoverUrl());
        activity.tvName.setText(activity.commodity.getName());
        if (activity.isDiscount) {
            activity.tvOfficePrice.setVisibility(View.VISIBLE);
            activity.tvOfficePrice.setText(String.format(Locale.getDefault(), "%d积分", activity.commodity.getOfficePrice()));
        } else {
            activity.tvOfficePrice.setVisibility(View.GONE);
        }
        // tvBuyPrice and tvPayPrice both show the price charged. For example, with an office price
        // of 500 and a buy price of 400, a discounted item shows 500 on the office line and 400 in
        // both views, while an undiscounted item hides the office line and shows 500 in both.
        if (activity.isDiscount) {
            activity.tvBuyPrice.setText(String.format(Locale.getDefault(), "%d积分", activity.commodity.getBuyPrice()));
            activity.tvPayPrice.setText(String.format(Locale.getDefault(), "%d积分", activity.commodity.getBuyPrice()));
        } else {
            activity.tvBuyPrice.setText(String.format(Locale.getDefault(), "%d积分", activity.commodity.getOfficePrice()));
            activity.tvPayPrice.setText(String.format(Locale.getDefault(), "%d积分", activity.commodity.getOfficePrice()));
        }
        activity.tvDes.setText(activity.commodity.getDes());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        CommodityDetailActivity.showMessage(activity, e.getMessage());
    }
}
