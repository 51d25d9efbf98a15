/*
 * ButterKnife binding for LoginActivity: ButterKnife.bind in onCreate locates this class by its
 * name, and its constructor assigns the four view fields and attaches debounced click listeners.
 * The close, agreement and third-party views forward to the activity's handlers. The login
 * button's listener holds the whole phone login: the agreement check, the number check through
 * validateMobile and a non-empty code check. It then sends a login request whose subscribe hook
 * shows progress and whose response goes to LoginSuccessCallback.
 */
package com.ralvalor.wenbo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mob.MobSDK;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.widget.LoginInputEditLayout;

import app.api.service.ApiClient;
import app.ui.callback.LoginSuccessCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity_ViewBinding(final LoginActivity target, View view) {
        // Each required lookup throws if the layout lacks the id or the view has another type, so
        // a layout mismatch fails at bind time.
        target.tvExperience = Utils.findRequiredViewAsType(view, R.id.tv_experience, "field 'tvExperience'", TextView.class);
        target.editLayoutMobile = Utils.findRequiredViewAsType(view, R.id.edit_layout_mobile, "field 'editLayoutMobile'", LoginInputEditLayout.class);
        target.editLayoutVerification = Utils.findRequiredViewAsType(view, R.id.edit_layout_verification, "field 'editLayoutVerification'", LoginInputEditLayout.class);
        target.cbAgree = Utils.findRequiredViewAsType(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        View view2 = Utils.findRequiredView(view, R.id.iv_close, "method 'oneClickExperience'");
        // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the
        // main thread has run, so a quick double tap fires the handler only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.oneClickExperience(v);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_user_rule, "method 'onClickText'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickText(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.tv_privacy_rule, "method 'onClickText'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickText(v);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.bt_login, "method 'onLogin'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This is the same gate as the third-party path: an unticked box stops here with a
                // toast, and otherwise consent is reported to MobSDK before any request.
                if (!target.cbAgree.isChecked()) {
                    target.showToast("还没同意用户协议和隐私协议");
                    return;
                } else {
                    MobSDK.submitPolicyGrantResult(true, null);
                }
                // validateMobile has already shown its own toast, so a false result simply
                // returns.
                if (!target.validateMobile()) {
                    return;
                }
                // Only an empty code clears this flag; the length and content of the code are not
                // checked.
                boolean haAllStatus = true;
                if (TextUtils.isEmpty(target.editLayoutVerification.getContent())) {
                    target.showToast("验证码不能为空");
                    haAllStatus = false;
                }
                if (haAllStatus) {
                    // 普通登录
                    Observable<JSONObject> observable = ApiClient.getCommonService().login(
                            2,
                            target.editLayoutMobile.getContent(),
                            target.editLayoutVerification.getContent());
                    // onLoginSubscribe runs on the IO thread chosen by subscribeOn below and shows
                    // the progress dialog through runOnUiThread; the dispose hook does nothing.
                    Consumer<Disposable> onSubscribe = target::onLoginSubscribe;
                    Action onDispose = Functions.EMPTY_ACTION;
                    ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                    ObjectHelper.requireNonNull(onDispose, "onDispose is null");
                    // The response is observed on the main thread, after the activity's
                    // bindToLifecycle transformer has been applied through compose.
                    observable.doOnLifecycle(onSubscribe, onDispose)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(target.bindToLifecycle())
                            .subscribe(new LoginSuccessCallback(target));
                }
            }
        });
        // The three third-party views share one handler, which tells them apart by view id.
        View view6 = Utils.findRequiredView(view, R.id.tv_weixin, "method 'onThirdPartyLogin'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onThirdPartyLogin(v);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.tv_qq, "method 'onThirdPartyLogin'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onThirdPartyLogin(v);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.tv_sina, "method 'onThirdPartyLogin'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onThirdPartyLogin(v);
            }
        });
    }

    @Override
    public void unbind() {
        // No references are held here, so there is nothing to release.
    }
}
