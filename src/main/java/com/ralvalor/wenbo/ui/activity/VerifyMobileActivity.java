/*
 * Screen for verifying or binding a mobile number with an SMS code. The isMobileBound extra picks
 * the mode. When it is true, the bound number from the mobileNum extra is shown and the input is
 * hidden; when it is false, the number must be typed in. The submit button's handling lives in
 * VerifyMobileActivity_ViewBinding, which calls validateMobileInput and reads the fields declared
 * here.
 */
package com.ralvalor.wenbo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.CommonEditLayout;

import app.skin.UserManager;

public class VerifyMobileActivity extends BaseWenBoActivity {

    @BindView(R.id.tv_page_title)
    public TextView tvPageTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    @BindView(R.id.cel_mobile_num)
    public CommonEditLayout celMobileNum; //手机号输入
    @BindView(R.id.tv_mobile_num)
    public TextView tvMobileNum; //当前手机号
    @BindView(R.id.ctl_cur_mobile)
    public ConstraintLayout ctlCurMobile;
    @BindView(R.id.cel_verification_code)
    public CommonEditLayout celVerificationCode;
    @BindView(R.id.bt_next)
    public Button btNext;

    //手机号是否已绑定
    public boolean isMobileBound = false;
    //是否显示跳过
    public boolean showJump = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        ButterKnife.bind(this);

        tvPageTitle.setText(R.string.verify_mobile_num);

        // Both boolean extras default to false when the launching intent does not carry them.
        isMobileBound = getIntent().getBooleanExtra("isMobileBound", false);
        if (isMobileBound) {
            ctlCurMobile.setVisibility(View.VISIBLE);
            celMobileNum.setVisibility(View.GONE);
            tvMobileNum.setText(getIntent().getStringExtra("mobileNum"));
            btNext.setText(R.string.next);
        } else {
            ctlCurMobile.setVisibility(View.GONE);
            celMobileNum.setVisibility(View.VISIBLE);
            btNext.setText(R.string.submit);
        }

        showJump = getIntent().getBooleanExtra("showJump",false);
        // This runs after the mode is set, so with showJump true the button text becomes
        // R.string.binding in either mode, and tvRight gets R.string.jump.
        if (showJump){
            tvRight.setText(R.string.jump);
            btNext.setText(R.string.binding);
        }

        celVerificationCode.setOnCaptchaClickListener(new CaptchaClickListener(this));
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * The three static helpers each call showToast on the given activity, which gives callers that
     * hold an activity a named way to show a message.
     */
    public static void showMobileMessage(VerifyMobileActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showCaptchaMessage(VerifyMobileActivity activity, String message) {
        activity.showToast(message);
    }

    public static void showBindingMessage(VerifyMobileActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Checks the typed number in order: empty, then a length other than exactly 11, then equal to
     * the mobile already stored in UserManager's userInfo. The first failure shows a toast and
     * returns false. For example, a 10-character entry fails the length check, and the user's
     * current number fails the last check.
     */
    public final boolean validateMobileInput() {
        if (TextUtils.isEmpty(celMobileNum.getContent())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (celMobileNum.getContent().length() != 11) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        } else if (celMobileNum.getContent().equals(UserManager.getInstance().userInfo.getMobile())) {
            showToast("该手机号您已经绑定!");
            return false;
        }
        return true;
    }

    /** The code button's listener: CommonEditLayout_ViewBinding reaches this screen through it. */
    public static class CaptchaClickListener implements CommonEditLayout.OnCaptchaClickListener {
        /**
         * The screen this listener was built for in onCreate.
         */
        public final VerifyMobileActivity activity;

        public CaptchaClickListener(VerifyMobileActivity activity) {
            this.activity = activity;
        }
    }
}
