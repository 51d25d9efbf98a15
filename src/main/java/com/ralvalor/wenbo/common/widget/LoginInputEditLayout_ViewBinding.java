package com.ralvalor.wenbo.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.LoginActivity;
import com.ralvalor.wenbo.ui.activity.LoginActivity$CaptchaClickListener;

import app.api.service.ApiClient;
import app.ui.widget.LoginCountdownSubscriber;
import app.ui.callback.LoginCallback;

import e.b.j.a.a_2;

import java.util.concurrent.TimeUnit;

public class LoginInputEditLayout_ViewBinding implements Unbinder {
  public LoginInputEditLayout_ViewBinding(final LoginInputEditLayout target, View source) {
    View view;
    view = c_2.a(source, R.id.tv_verification, "field 'tvVerification' and method 'onVerificationCodeClick'");
    target.tvVerification = c_2.a(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        if (target.captchaClickListener != null) {
          boolean b = LoginActivity.checkMobileNum(((LoginActivity$CaptchaClickListener) target.captchaClickListener).this$0);
          if (b) {
            target.tvVerification.setEnabled(false);
            LoginActivity activity = ((LoginActivity$CaptchaClickListener) target.captchaClickListener).this$0;
            activity.editLayoutMobile.cetInput.requestFocus();
            ApiClient.getCommonService().sendSMS(activity.editLayoutMobile.getContent(), 1)
                    .b(e.b.p.a_2.c)
                    .a(a_2.a())
                    .a(activity.a())
                    .a(new LoginCallback(activity));
            // 60 秒倒计时
            e.b.d_2.a(1L, 1L, TimeUnit.SECONDS)
                    .a(60L)
                    .a(a_2.a())
                    .a(new LoginCountdownSubscriber(target));
          }
        }
      }
    });
    target.dividingLine = c_2.a(source, R.id.dividing_line, "field 'dividingLine'");
    target.cetInput = c_2.b(source, R.id.cet_input, "field 'cetInput'", ClearEditText.class);
  }

  public void unbind() {
  }
}
