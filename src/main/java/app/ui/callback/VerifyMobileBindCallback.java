/*
 * Completes a phone binding for a number that was already verified. On success the number typed in
 * celMobileNum is written into the cached user info, saved through UserManager, and the activity
 * closes. On failure the message is shown via showCaptchaMessage.
 */
package app.ui.callback;

import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;

import app.json.CallbackObserver;
import app.skin.UserManager;

import org.json.JSONObject;

/**
 * <p>功能描述：已验证过手机号, 可直接进行手机绑定</p>
 */
public class VerifyMobileBindCallback extends CallbackObserver<JSONObject> {

    public final VerifyMobileActivity activity;

    public VerifyMobileBindCallback(VerifyMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        UserManager manager = UserManager.getInstance();
        // The number comes from the input field; the response body is not read.
        String mobile = activity.celMobileNum.getContent();
        manager.userInfo.setMobile(mobile);
        manager.saveUser(manager.userInfo);
        activity.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        VerifyMobileActivity.showCaptchaMessage(activity, throwable.getMessage());
    }
}
