/*
 * A reusable input row holding a clearable text field and an optional verification-code button.
 * The constructors inflate common_edit_layout, bind the views with ButterKnife and apply the
 * showVerifyCode, hint and inputType attributes from XML. The button's click handling lives in the
 * generated binding, which reads captchaClickListener. getContent returns the trimmed text.
 */
package com.ralvalor.wenbo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.widgets.ClearEditText;
import com.ralvalor.wenbo.R;

import io.reactivex.disposables.Disposable;

public class CommonEditLayout extends ConstraintLayout {

    /**
     * Read by the binding's click handler; while this is null, pressing the code button does
     * nothing.
     */
    public OnCaptchaClickListener captchaClickListener;

    public Disposable dialog;
    @BindView(R.id.bt_verification_code)
    public Button btVerificationCode;
    @BindView(R.id.et_content)
    public ClearEditText etContent;

    public CommonEditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CommonEditLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * Inflation must come before binding, because ButterKnife looks the views up inside this
     * layout. The TypedArray is recycled at the end, as the framework requires.
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.common_edit_layout, this, true);
        ButterKnife.bind(this, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonEditLayout);
        // The button stays hidden unless showVerifyCode is true.
        boolean isShow = typedArray.getBoolean(R.styleable.CommonEditLayout_showVerifyCode, false);
        btVerificationCode.setVisibility(isShow ? VISIBLE : GONE);
        CharSequence hint = typedArray.getText(R.styleable.CommonEditLayout_android_hint);
        if (!TextUtils.isEmpty(hint)) {
            etContent.setHint(hint);
        }
        // Without android:inputType the field falls back to plain text.
        int etType = typedArray.getInt(R.styleable.CommonEditLayout_android_inputType, InputType.TYPE_CLASS_TEXT);
        etContent.setInputType(etType);
        typedArray.recycle();
    }

    /**
     * Leading and trailing spaces are stripped, so an input of only spaces gives an empty string.
     */
    public String getContent() {
        return etContent.getText().toString().trim();
    }


    public void setOnCaptchaClickListener(OnCaptchaClickListener captchaClickListener) {
        this.captchaClickListener = captchaClickListener;
    }

    /**
     * Declares no methods. The binding casts any listener set here to
     * VerifyMobileActivity.CaptchaClickListener to reach its activity.
     */
    public interface OnCaptchaClickListener {
    }
}
