package app.ui.callback;

import com.ralvalor.wenbo.common.widget.CommonEditLayout;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;

import app.json.CallbackObserver;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * <p>功能描述：发送验证码回调</p>
 */
public class VerifyMobileCallback extends CallbackObserver<JSONObject> {

    public final VerifyMobileActivity activity;

    public VerifyMobileCallback(VerifyMobileActivity activity){
        this.activity = activity;
    }

    /**
     * A successful send needs no action here.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        VerifyMobileActivity.showBindingMessage(activity, throwable.getMessage());
        // dispose() runs only when a countdown exists and is not yet disposed. The code button is
        // re-enabled in every case, so the user can request again.
        final CommonEditLayout celVerificationCode = activity.celVerificationCode;
        final Disposable dialog = celVerificationCode.dialog;
        if (dialog != null) {
            if (!dialog.isDisposed()) {
                celVerificationCode.dialog.dispose();
            }
        }
        celVerificationCode.btVerificationCode.setEnabled(true);
    }
}
