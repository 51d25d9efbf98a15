/*
 * Finishes a login request: a successful response goes to handleLoginResult, and an error message
 * goes to showLoginMessageAlt. In both cases the login progress is dismissed afterwards.
 */
package app.ui.callback;

import com.ralvalor.wenbo.ui.activity.LoginActivity;

import app.json.CallbackObserver;

import org.json.JSONObject;

/**
 * <p>功能描述：登录回调</p>
 */
public class LoginRegisterCallback extends CallbackObserver<JSONObject> {

    public final LoginActivity activity;

    public LoginRegisterCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The whole response object is passed on unparsed.
        LoginActivity.handleLoginResult(activity, jsonObject);
        LoginActivity.dismissLoginProgress(activity);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        LoginActivity.showLoginMessageAlt(activity, throwable.getMessage());
        LoginActivity.dismissLoginProgress(activity);
    }
}
