/*
 * Receives the results of the phone-number gateway's one-click login token request for an
 * activity. A failure hides the loading state, falls back to the regular login screen unless the
 * code is 700000, and then detaches the listener. A success with code 600000 sends the token to
 * the server, binds the request to the activity's lifecycle and hands the reply to
 * UserInfoCallback. The listener is detached only after that hand-off.
 */
package app.login.token;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.ui.activity.LoginActivity;

import app.api.service.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TokenResultHandler implements TokenResultListener {

    public final BaseWenBoActivity activity;

    public TokenResultHandler(BaseWenBoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenFailed(String json) {
        Log.e(activity.TAG, "获取token失败：" + json);
        activity.hideLoading();

        try {
            TokenRet tokenRet = TokenRet.fromJson(json);
            // Code 700000 skips the fallback. Any other code shows a toast, opens LoginActivity
            // and closes the one-click page.
            if (!"700000".equals(tokenRet.getCode())) {
                Toast.makeText(activity.getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.closeLoginPage();
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the listener is still detached below.
            e.printStackTrace();
        }

        if (activity.phoneNumberAuthHelper != null) {
            activity.phoneNumberAuthHelper.setAuthListener(null);
        }
    }

    @Override
    public void onTokenSuccess(String json) {
        activity.hideLoading();
        try {
            TokenRet tokenRet = TokenRet.fromJson(json);
            // 600001 is only logged, and the listener stays attached so later results still
            // arrive.
            if ("600001".equals(tokenRet.getCode())) {
                Log.i("TAG", "唤起授权页成功：" + json);
            }
            // 获取token成功，验证TokenRet中返回码是否为"600000"；仅"600000"认为成功
            if ("600000".equals(tokenRet.getCode())) {
                Log.i("TAG", "获取token成功：" + json);
                ApiClient.getCommonService().onOneKeyLogin(tokenRet.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(activity.bindToLifecycle())
                        .subscribe(new UserInfoCallback(activity));
                // The listener is detached only for 600000, after the token is handed off.
                activity.phoneNumberAuthHelper.setAuthListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
