/*
 * Handles the reply to an exchange request. The new order id is passed to OrderDetailActivity
 * under the "orderId" extra and the commodity screen closes, so going back skips it. On error a
 * message is shown and the screen stays open.
 */
package app.task.commodity;

import android.content.Intent;

import com.ralvalor.wenbo.task.score.ui.CommodityDetailActivity;
import com.ralvalor.wenbo.task.score.ui.OrderDetailActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

public class ExchangeSuccessHandler extends CallbackObserver<JSONObject> {

    public final CommodityDetailActivity activity;

    public ExchangeSuccessHandler(CommodityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // A missing order_id reads as 0 and is still passed on.
        int orderId = jsonObject.optInt("order_id");
        Intent it = new Intent();
        it.setClass(activity, OrderDetailActivity.class);
        it.putExtra("orderId", orderId);
        activity.startActivity(it);

        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        CommodityDetailActivity.showMessage(activity, e.getMessage());
    }
}
