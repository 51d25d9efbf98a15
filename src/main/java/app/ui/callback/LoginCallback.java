package app.ui.callback;

import com.ralvalor.wenbo.common.widget.LoginInputEditLayout;
import com.ralvalor.wenbo.ui.activity.LoginActivity;

import app.json.CallbackObserver;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * <p>功能描述：发送验证码回调</p>
 */
public class LoginCallback extends CallbackObserver<JSONObject> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // The message is shown first.
        LoginActivity.showThirdPartyMessage(activity, throwable.getMessage());
        // dispose() runs only when a dialog exists and its isDisposed() returns false. The
        // verification button is re-enabled in every case so a new code can be requested.
        final LoginInputEditLayout loginInputEditLayout = activity.editLayoutMobile;
        final Disposable dialog = loginInputEditLayout.dialog;
        if (dialog != null) {
            if (!dialog.isDisposed()) {
                loginInputEditLayout.dialog.dispose();
            }
        }
        loginInputEditLayout.tvVerification.setEnabled(true);
    }
}
