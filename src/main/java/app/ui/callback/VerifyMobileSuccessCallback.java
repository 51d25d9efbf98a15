/*
 * After a phone check succeeds, reopens VerifyMobileActivity with the returned token in the token
 * extra and finishes the current instance. Failures show the message via showMobileMessage.
 */
package app.ui.callback;

import android.content.Intent;

import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

/**
 * <p>功能描述：手机验证成功， 使用Token进行下一步验证</p>
 */
public class VerifyMobileSuccessCallback extends CallbackObserver<JSONObject> {

    public final VerifyMobileActivity activity;

    public VerifyMobileSuccessCallback(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Intent intent = new Intent();
        intent.setClass(activity, VerifyMobileActivity.class);
        intent.putExtra("token", jsonObject.optString("token"));
        // The new instance is started before this one finishes, so the flow continues in a fresh
        // screen that carries the token.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        VerifyMobileActivity.showMobileMessage(activity, throwable.getMessage());
    }
}
