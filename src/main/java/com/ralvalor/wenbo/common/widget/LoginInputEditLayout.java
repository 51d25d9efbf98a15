/*
 * An input row for the login screen: a clearable text field with an optional verification-code
 * text and a dividing line. The constructors inflate login_input_edit_layout, bind the views with
 * ButterKnife and apply showVerifyCode, hint and inputType from XML. Clicks on the verification
 * text are handled by the generated binding through captchaClickListener. getContent returns the
 * trimmed input, or an empty string.
 */
package com.ralvalor.wenbo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;

import io.reactivex.disposables.Disposable;

public class LoginInputEditLayout extends ConstraintLayout {

    public OnCaptchaClickListener captchaClickListener;
    public Disposable dialog;

    @BindView(R.id.dividing_line)
    public View dividingLine;
    @BindView(R.id.tv_verification)
    public TextView tvVerification;
    @BindView(R.id.cet_input)
    public ClearEditText cetInput;

    public LoginInputEditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoginInputEditLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.login_input_edit_layout, this, true);
        ButterKnife.bind(this, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginInputEditLayout);
        boolean isShow = typedArray.getBoolean(R.styleable.LoginInputEditLayout_showVerifyCode, false);
        // The code text and its dividing line are shown or hidden together; both stay hidden
        // unless showVerifyCode is true.
        tvVerification.setVisibility(isShow ? VISIBLE : GONE);
        dividingLine.setVisibility(isShow ? VISIBLE : GONE);
        CharSequence hint = typedArray.getText(R.styleable.LoginInputEditLayout_android_hint);
        if (!TextUtils.isEmpty(hint)) {
            cetInput.setHint(hint);
        }
        // The field falls back to plain text when android:inputType is absent.
        int etType = typedArray.getInt(R.styleable.LoginInputEditLayout_android_inputType, InputType.TYPE_CLASS_TEXT);
        cetInput.setInputType(etType);
        typedArray.recycle();
    }

    public String getContent() {
        // When the Editable is null, callers get an empty string instead of an exception.
        if (cetInput.getText() != null) {
            return cetInput.getText().toString().trim();
        }
        return "";
    }


    public void setOnCaptchaClickListener(OnCaptchaClickListener captchaClickListener) {
        this.captchaClickListener = captchaClickListener;
    }

    public interface OnCaptchaClickListener {
        /**
         * The binding never calls this method. It casts the listener to
         * LoginActivity.CaptchaClickListener and works through that listener's activity.
         */
        void requestCaptcha(LoginInputEditLayout editLayout);
    }
}
