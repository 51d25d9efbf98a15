/*
 * Fills CommonEditLayout's view fields and handles its verification-code button. A click goes
 * ahead only when a listener is set and the account's mobile number is bound or the typed number
 * passes validation. It then disables the button, moves focus to the code field, requests an SMS
 * code on an IO thread with VerifyMobileCallback receiving the result on the main thread, and
 * starts a once-per-second countdown of 60 ticks handled by CodeCountdownSubscriber.
 */
package com.ralvalor.wenbo.common.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;

import app.api.service.ApiClient;
import app.ui.widget.CodeCountdownSubscriber;
import app.skin.UserManager;
import app.ui.callback.VerifyMobileCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CommonEditLayout_ViewBinding implements Unbinder {
  public CommonEditLayout_ViewBinding(final CommonEditLayout target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.bt_verification_code, "field 'btVerificationCode' and method 'onVerificationCodeClick'");
    target.btVerificationCode = Utils.castView(view, R.id.bt_verification_code, "field 'btVerificationCode'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.captchaClickListener != null) {
          // The listener must be a VerifyMobileActivity.CaptchaClickListener; any other
          // implementation fails this cast.
          VerifyMobileActivity activity = ((VerifyMobileActivity.CaptchaClickListener) target.captchaClickListener).activity;
          if (activity.isMobileBound || activity.validateMobileInput()) {
            // The button is disabled before the request, so taps during the countdown do not send
            // further SMS requests.
            target.btVerificationCode.setEnabled(false);
            VerifyMobileActivity current = ((VerifyMobileActivity.CaptchaClickListener) target.captchaClickListener).activity;
            current.celVerificationCode.etContent.requestFocus();
            // 已登录时使用账号绑定的手机号，否则使用输入的手机号
            String mobile = current.isMobileBound
                    ? UserManager.getInstance().userInfo.getMobile()
                    : current.celMobileNum.getContent();
            // The second argument is 2 for the bound number and 3 for a typed one. bindToLifecycle
            // ties the request to the activity's lifecycle, so no result is delivered after that
            // lifecycle ends. The interval below emits 0 through 59, one per second, and then
            // completes.
            ApiClient.getCommonService().sendSMS(mobile, current.isMobileBound ? 2 : 3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(current.<org.json.JSONObject>bindToLifecycle())
                    .subscribe(new VerifyMobileCallback(current));
            // 60 秒倒计时
            Observable.interval(1L, 1L, TimeUnit.SECONDS)
                    .take(60L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CodeCountdownSubscriber(target));
          }
        }
      }
    });
    // et_content is a required id, so a layout without it fails during binding.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
  }

  public void unbind() {
  }
}
