package com.ralvalor.wenbo.common.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity;
import com.ralvalor.wenbo.ui.activity.VerifyMobileActivity$CaptchaClickListener;

import app.api.service.ApiClient;
import app.ui.widget.CodeCountdownSubscriber;
import app.skin.UserManager;
import app.ui.callback.VerifyMobileCallback;

import e.b.j.a.a_2;

import java.util.concurrent.TimeUnit;

public class CommonEditLayout_ViewBinding implements Unbinder {
  public CommonEditLayout_ViewBinding(final CommonEditLayout target, View source) {
    View view;
    view = c_2.a(source, R.id.bt_verification_code, "field 'btVerificationCode' and method 'onVerificationCodeClick'");
    target.btVerificationCode = c_2.a(view, R.id.bt_verification_code, "field 'btVerificationCode'", Button.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        if (target.captchaClickListener != null) {
          VerifyMobileActivity activity = ((VerifyMobileActivity$CaptchaClickListener) target.captchaClickListener).this$0;
          boolean b = activity.useUserMobile || activity.checkMobileNum();
          if (b) {
            target.btVerificationCode.setEnabled(false);
            VerifyMobileActivity current = ((VerifyMobileActivity$CaptchaClickListener) target.captchaClickListener).this$0;
            current.celVerificationCode.etContent.requestFocus();
            // 已登录时使用账号绑定的手机号，否则使用输入的手机号
            String mobile = current.useUserMobile
                    ? UserManager.getInstance().userInfo.getMobile()
                    : current.celMobileNum.getContent();
            ApiClient.getCommonService().sendSMS(mobile, current.useUserMobile ? 2 : 3)
                    .b(e.b.p.a_2.c)
                    .a(a_2.a())
                    .a(current.a())
                    .a(new VerifyMobileCallback(current));
            // 60 秒倒计时
            e.b.d_2.a(1L, 1L, TimeUnit.SECONDS)
                    .a(60L)
                    .a(a_2.a())
                    .a(new CodeCountdownSubscriber(target));
          }
        }
      }
    });
    target.etContent = c_2.b(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
  }

  public void unbind() {
  }
}
