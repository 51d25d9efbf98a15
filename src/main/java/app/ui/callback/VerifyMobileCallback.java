package app.ui.callback;

import com.ralvalor.wenbo.common.widget.CommonEditLayout;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;

import app.json.CallbackObserver;

import e.b.k.b_2;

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
        // c() runs only when a dialog exists and its a() returns false. The code button is
        // re-enabled in every case, so the user can request again.
        final CommonEditLayout celVerificationCode = activity.celVerificationCode;
        final b_2 dialog = celVerificationCode.dialog;
        if (dialog != null) {
            if (!dialog.a()) {
                celVerificationCode.dialog.c();
            }
        }
        celVerificationCode.btVerificationCode.setEnabled(true);
    }
}
