/*
 * Finishes a login request: the response goes to handleLoginResult on success, and the error
 * message goes to showLoginMessage on failure. In both branches dismissLoginProgress runs last.
 */
package app.ui.callback;

import com.ralvalor.wenbo.ui.activity.LoginActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

/**
 * <p>功能描述：登录回调</p>
 */
public class LoginSuccessCallback extends CallbackObserver<JSONObject> {

    public final LoginActivity activity;

    public LoginSuccessCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        LoginActivity.handleLoginResult(activity, jsonObject);
        LoginActivity.dismissLoginProgress(activity);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        LoginActivity.showLoginMessage(activity, throwable.getMessage());
        LoginActivity.dismissLoginProgress(activity);
    }
}
