/*
 * Binds LoginInputEditLayout's views and handles clicks on its verification text. A click goes
 * ahead only when a listener is set and the activity's validateMobile check passes. It then
 * disables the text, moves focus to the mobile field, requests an SMS code for that field's
 * content on an IO thread with LoginCallback receiving the result on the main thread, and starts a
 * 60-second countdown driven by LoginCountdownSubscriber.
 */
package com.ralvalor.wenbo.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.LoginActivity;

import app.api.service.ApiClient;
import app.ui.widget.LoginCountdownSubscriber;
import app.ui.callback.LoginCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginInputEditLayout_ViewBinding implements Unbinder {
  public LoginInputEditLayout_ViewBinding(final LoginInputEditLayout target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onVerificationCodeClick'");
    target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.captchaClickListener != null) {
          // The listener must be a LoginActivity.CaptchaClickListener, whose activity supplies
          // both the validation and the mobile field.
          if (((LoginActivity.CaptchaClickListener) target.captchaClickListener).activity.validateMobile()) {
            target.tvVerification.setEnabled(false);
            LoginActivity activity = ((LoginActivity.CaptchaClickListener) target.captchaClickListener).activity;
            activity.editLayoutMobile.cetInput.requestFocus();
            // The number is read from the activity's mobile field, not from this layout, and type
            // 1 is sent. The request is bound to the activity's lifecycle. The interval below
            // emits 0 through 59, one per second, and then completes.
            ApiClient.getCommonService().sendSMS(activity.editLayoutMobile.getContent(), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.<org.json.JSONObject>bindToLifecycle())
                    .subscribe(new LoginCallback(activity));
            // 60 秒倒计时
            Observable.interval(1L, 1L, TimeUnit.SECONDS)
                    .take(60L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginCountdownSubscriber(target));
          }
        }
      }
    });
    // All three ids are required; a layout missing one fails during binding.
    target.dividingLine = Utils.findRequiredView(source, R.id.dividing_line, "field 'dividingLine'");
    target.cetInput = Utils.findRequiredViewAsType(source, R.id.cet_input, "field 'cetInput'", ClearEditText.class);
  }

  public void unbind() {
  }
}
