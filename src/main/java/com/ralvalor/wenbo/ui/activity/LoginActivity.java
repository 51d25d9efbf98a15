/*
 * Login screen offering phone-and-code login and third-party login through WeChat, QQ or Sina
 * Weibo via ShareSDK. Either path stops with a toast unless the agreement box is ticked. It then
 * sends its request on an IO thread, shows a progress dialog on subscribe and hands the response
 * to a callback on the main thread. Static helpers take the activity as a parameter so those
 * callbacks can dismiss the dialog, show messages or finish the login through handleLoginResult.
 */
package com.ralvalor.wenbo.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.UserInfo;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.LoginInputEditLayout;
import com.ralvalor.wenbo.event.UserInfoChangedEvent;

import app.json.GsonHelper;
import links.WebLinks;
import app.api.service.ApiClient;
import app.skin.UserManager;
import app.ui.callback.LoginRegisterCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginActivity extends BaseWenBoActivity {

    // 第三方登录类型
    private final static int LOGIN_TYPE_WECHAT = 1;
    /**
     * Each type code goes to the server as third_id; tapping tv_sina, for example, stores 3 in
     * thirdPartyType.
     */
    private final static int LOGIN_TYPE_QQ = 2;
    private final static int LOGIN_TYPE_SINA = 3;

    @BindView(R.id.tv_experience)
    public TextView tvExperience;
    @BindView(R.id.edit_layout_mobile)
    public LoginInputEditLayout editLayoutMobile;
    @BindView(R.id.edit_layout_verification)
    public LoginInputEditLayout editLayoutVerification;

    @BindView(R.id.cb_agree)
    public CheckBox cbAgree;

    /**
     * Read from the intent in onCreate; when true, handleLoginResult opens MainActivity before
     * finishing this screen.
     */
    public boolean isFromLauncher = false;

    /**
     * Set on every third-party tap and read only when onComplete builds the request, so at that
     * moment it holds the code of the latest tap.
     */
    public int thirdPartyType;

    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ButterKnife.bind builds LoginActivity_ViewBinding, which fills the @BindView fields and
        // wires every click handler, so it must come before editLayoutMobile is used below.
        ButterKnife.bind(this);
        isFromLauncher = getIntent().getBooleanExtra("isFromLauncher", false);
        // The code button only checks the number here, and a failed check shows a toast; no
        // request is sent from this listener.
        editLayoutMobile.setOnCaptchaClickListener(new CaptchaClickListener(this) {
            @Override
            public void requestCaptcha(final LoginInputEditLayout editLayoutMobile) {
                validateMobile();
            }
        });
    }

    @OnClick({R.id.tv_weixin, R.id.tv_qq, R.id.tv_sina})
    public void onThirdPartyLogin(View clickView) {
        if (!cbAgree.isChecked()) {
            showToast("还没同意用户协议和隐私协议");
            return;
        } else {
            MobSDK.submitPolicyGrantResult(true, null);
        }
        Platform mPlatform = ShareSDK.getPlatform(Wechat.NAME);
        thirdPartyType = LOGIN_TYPE_QQ;
        // Any id other than tv_qq and tv_sina falls to WeChat; among the ids bound to this method,
        // that leaves only tv_weixin.
        switch (clickView.getId()) {
            case R.id.tv_qq:
                mPlatform = ShareSDK.getPlatform(QQ.NAME);
                thirdPartyType = LOGIN_TYPE_QQ;
                break;

            case R.id.tv_sina:
                mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                thirdPartyType = LOGIN_TYPE_SINA;
                break;

            default:
                mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                thirdPartyType = LOGIN_TYPE_WECHAT;
                break;
        }
        mPlatform.SSOSetting(false);
        mPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                // The platform's own user map is extended in place and becomes the thirdLogin
                // body; the platform name, token and open id come from the platform's stored
                // record.
                hashMap.put("third", platform.getDb().getPlatformNname());
                hashMap.put("third_id", thirdPartyType);
                hashMap.put("access_token", platform.getDb().getToken());
                hashMap.put("open_id", platform.getDb().getUserId());
                Observable<JSONObject> observable = ApiClient.getCommonService().thirdLogin(hashMap);
                // onLoginDispose serves as the subscribe hook here, so the progress dialog appears
                // when the request subscribes; the dispose hook is an empty action.
                Consumer<Disposable> onSubscribe = LoginActivity.this::onLoginDispose;
                Action onDispose = Functions.EMPTY_ACTION;
                ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                ObjectHelper.requireNonNull(onDispose, "onDispose is null");
                // Because subscribeOn sits below doOnLifecycle, the subscribe hook runs on an IO
                // thread, which is why onLoginDispose posts its work to the UI thread.
                observable.doOnLifecycle(onSubscribe, onDispose)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(new LoginRegisterCallback(LoginActivity.this));

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Starts authorization and the user lookup; the results arrive later in the listener set
        // above.
        mPlatform.showUser(null);
    }

    /**
     * Checks only for emptiness and an exact length of 11, not for digits; for example, a
     * 10-character entry shows the format toast and returns false.
     */
    public final boolean validateMobile() {
        if (TextUtils.isEmpty(editLayoutMobile.getContent())) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (editLayoutMobile.getContent().length() != 11) {
            Toast.makeText(LoginActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds the dialog through runOnUiThread because this subscribe hook runs on the IO thread
     * chosen by subscribeOn in the phone login chain.
     */
    public void onLoginSubscribe(Disposable d) throws Exception {
        runOnUiThread(() -> {
            loadingDialog = new ProgressDialog(LoginActivity.this);
            loadingDialog.setTitle("登录中");
            loadingDialog.show();
        });
    }

    public void onLoginDispose(Disposable d) throws Exception {
        runOnUiThread(LoginActivity.this::showLoginProgress);
    }

    public void showLoginProgress() {
        loadingDialog = new ProgressDialog(LoginActivity.this);
        loadingDialog.setTitle("登录中");
        loadingDialog.show();
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden, so it may be called more
     * than once.
     */
    public static void dismissLoginProgress(LoginActivity loginActivity) {
        if (loginActivity.loadingDialog != null && loginActivity.loadingDialog.isShowing()) {
            loginActivity.loadingDialog.dismiss();
        }
    }

    /**
     * When GsonHelper yields null, nothing happens and the screen stays open. Otherwise the user
     * is stored before UserInfoChangedEvent is posted, and the screen then finishes.
     */
    public static void handleLoginResult(LoginActivity loginActivity, JSONObject result) {
        UserInfo userInfo = GsonHelper.fromJson(result, UserInfo.class);
        if (userInfo != null) {
            UserManager.getInstance().saveUser(userInfo);
            EventBus.getDefault().post(new UserInfoChangedEvent(true));
            if (loginActivity.isFromLauncher) {
                // 如果是从启动页进入
                Intent intent = new Intent();
                intent.setClass(loginActivity, MainActivity.class);
                loginActivity.startActivity(intent);
            }
            loginActivity.finish();
        }
    }

    public boolean allowSwipeBack() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @OnClick({R.id.iv_close})
    public void oneClickExperience(View v) {
        finish();
    }

    /**
     * Sharing is turned off; tv_user_rule opens the agreement URL, and any other bound view, that
     * is tv_privacy_rule, opens the privacy URL.
     */
    @OnClick({R.id.tv_user_rule, R.id.tv_privacy_rule})
    public void onClickText(View tv) {
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("showShare", false);
        if (tv.getId() == R.id.tv_user_rule) {
            intent.putExtra("url", WebLinks.agreementUrl());
            intent.putExtra("title", getString(R.string.user_rule));
        } else {
            intent.putExtra("url", WebLinks.privacyUrl());
            intent.putExtra("title", getString(R.string.privacy_rule));
        }
        startActivity(intent);
    }

    /** These static forwards let the login callbacks show a message on this screen. */
    public static void showLoginMessage(LoginActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showLoginMessageAlt(LoginActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showThirdPartyMessage(LoginActivity activity, String message) {
        activity.showToast(message);
    }

    /** The code button's listener: LoginInputEditLayout_ViewBinding reaches this screen through it. */
    public abstract static class CaptchaClickListener implements LoginInputEditLayout.OnCaptchaClickListener {
        /**
         * Subclasses can reach the screen through this field; the subclass in onCreate calls
         * validateMobile on the enclosing activity instead.
         */
        public final LoginActivity activity;

        public CaptchaClickListener(LoginActivity activity) {
            this.activity = activity;
        }
    }
}
