/*
 * Binds VerifyMobileActivity's view fields and holds the submit logic for the next button and the
 * handler for the back button. A click on next validates the input and chooses the mobile number
 * by mode. It then sends either an SMS verification or a bind request, and the response goes to a
 * callback that receives the activity.
 */
package com.ralvalor.wenbo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.CommonEditLayout;

import app.api.service.ApiClient;
import app.skin.UserManager;
import app.ui.callback.VerifyMobileBindCallback;
import app.ui.callback.VerifyMobileSuccessCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerifyMobileActivity_ViewBinding implements Unbinder {

  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target, View view) {
    target.tvPageTitle = Utils.findRequiredViewAsType(view, R.id.tv_page_title, "field 'tvPageTitle'",
            TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.celMobileNum =
            Utils.findRequiredViewAsType(view, R.id.cel_mobile_num, "field 'celMobileNum'", CommonEditLayout.class);
    target.tvMobileNum =
            Utils.findRequiredViewAsType(view, R.id.tv_mobile_num, "field 'tvMobileNum'", TextView.class);
    target.ctlCurMobile =
            Utils.findRequiredViewAsType(view, R.id.ctl_cur_mobile, "field 'ctlCurMobile'", ConstraintLayout.class);
    target.celVerificationCode =
            Utils.findRequiredViewAsType(view, R.id.cel_verification_code, "field 'celVerificationCode'", CommonEditLayout.class);
    // One required lookup serves both the btNext field and the click listener, so the same view is
    // cast and wired.
    View view1 = Utils.findRequiredView(view, R.id.bt_next, "field 'btNext' and method 'onBtnClick'");
    target.btNext = Utils.castView(view1, R.id.bt_next, "field 'btNext'", Button.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        //校验手机号格式
        if (!target.isMobileBound && !target.validateMobileInput()) {
          return;
        }
        //校验验证码格式
        if (TextUtils.isEmpty(target.celVerificationCode.getContent())) {
          Toast.makeText(target, "验证码不能为空", Toast.LENGTH_SHORT).show();
          return;
        }
        String mobile;
        // In bound mode the number comes from UserManager, not from the mobileNum extra shown on
        // screen.
        if (target.isMobileBound) {
          mobile = UserManager.getInstance().userInfo.getMobile();
        } else {
          mobile = target.celMobileNum.getContent();
        }
        if (target.isMobileBound) {
          ApiClient.getCommonService()
                  .verifySms(mobile, target.celVerificationCode.getContent())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(target.bindToLifecycle())
                  .subscribe(new VerifyMobileSuccessCallback(target));
        } else {
          // getStringExtra gives null when the launching intent had no token extra, and that value
          // is passed to bindMobile as is.
          String token = target.getIntent().getStringExtra("token");
          ApiClient.getCommonService()
                  .bindMobile(mobile, target.celVerificationCode.getContent(), token)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(target.<org.json.JSONObject>bindToLifecycle())
                  .subscribe(new VerifyMobileBindCallback(target));
        }
      }
    });
    Utils.findRequiredView(view, R.id.iv_back, "method 'onBackClick'")
            .setOnClickListener(new DebouncingOnClickListener() {
              @Override
              public void doClick(View view) {
                // Back delegates to onBackClick, which finishes the activity.
                target.onBackClick(view);
              }
            });
  }

  @Override
  public void unbind() {
  }
}
