/*
 * Assigns the dialog's privacy text and agree button from the inflated layout when
 * ButterKnife.bind runs. A missing id throws with the quoted field description.
 */
package com.ralvalor.wenbo.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvalor.wenbo.R;

public class PrivacyAgreementDialog_ViewBinding implements Unbinder {
    public PrivacyAgreementDialog_ViewBinding(PrivacyAgreementDialog target, View source) {
        target.tvPrivacyContent = Utils.findRequiredViewAsType(source, R.id.tv_privacy_content, "field 'tvPrivacyContent'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
