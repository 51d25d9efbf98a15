package com.ralvalor.wenbo.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.ralvalor.wenbo.R;

/**
 * Binds only the two text views. tv_no_agree is wired in onCreateView instead.
 */
public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
    public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target, View source) {
        target.tvPrivacyContent = c_2.b(source, R.id.tv_privacy_content, "field 'tvPrivacyContent'", TextView.class);
        target.tvAgree = c_2.b(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
