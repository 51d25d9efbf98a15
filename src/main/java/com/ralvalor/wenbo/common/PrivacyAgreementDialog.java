/*
 * Shows the privacy agreement text with two tappable spans and an agree and a decline choice.
 * Agreeing with a listener set does four things in order: it grants the MobSDK policy, initialises
 * Umeng, saves the "policy" flag and tells the listener's activity. Declining exits the app
 * through AppManager. Every dismissal records its time in seconds in the config preferences.
 */
package com.ralvalor.wenbo.common;

import androidx.fragment.app.DialogFragment;
import app.util.AppGlobals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.ralvalor.wenbo.R;

import app.base.AppManager;
import app.login.ui.AgreementClickSpan;
import app.prefs.PrefsCleaner;
import app.ui.callback.MainPrivacyListener;

public class PrivacyAgreementDialog extends DialogFragment {
    @BindView(R.id.tv_privacy_content)
    public TextView tvPrivacyContent;
    @BindView(R.id.tv_agree)
    public TextView tvAgree;

    public View rootView;
    /**
     * Must be a MainPrivacyListener, because the agree handler casts it and uses its activity.
     * When it is null, agreeing only dismisses the dialog.
     */
    public PolicyListener policyListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // Taps outside the dialog don't close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.dialog_privacy_agreement, container, false);
        ButterKnife.bind(this, rootView);

        SpannableStringBuilder privacyStringBuilder = new SpannableStringBuilder(tvPrivacyContent.getText());
        // The spans cover fixed character ranges of the layout text, [12, 18) and [19, 25). The
        // text needs at least 25 characters or setSpan throws, and rewording the string means
        // moving these indices.
        privacyStringBuilder.setSpan(new AgreementClickSpan(true, getContext()), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyStringBuilder.setSpan(new AgreementClickSpan(false, getContext()), 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacyContent.setText(privacyStringBuilder);
        // Lets clickable spans in the text react to taps.
        tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setOnClickListener((v) -> {
            if (policyListener != null) {
                MainPrivacyListener listener = (MainPrivacyListener) policyListener;
                MobSDK.submitPolicyGrantResult(true, null);
                UMConfigure.init(listener.activity, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
                // The flag is stored before onPolicyAgreed runs. apply writes it to disk in the
                // background.
                SharedPreferences.Editor editor = AppGlobals.getConfigPrefs().preferences.edit();
                editor.putBoolean("policy", true);
                editor.apply();
                listener.activity.onPolicyAgreed();
            }
            // Closes the dialog whether or not a listener was set, and the dismissal reaches
            // onDismiss.
            dismiss();
        });

        rootView.findViewById(R.id.tv_no_agree).setOnClickListener((v) -> {
            AppManager.getInstance().exit(true);
        });
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        PrefsCleaner prefs = AppGlobals.getConfigPrefs();
        // Stored in seconds, not milliseconds: for example, 1234567890 ms is saved as 1234567.
        long timestamp = System.currentTimeMillis() / 1000L;
        SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.putLong("privacy_show_timestamp", timestamp);
        editor.apply();
        super.onDismiss(dialog);
    }

    /**
     * Declares no methods; the agree handler casts it to MainPrivacyListener to reach its
     * activity.
     */
    public interface PolicyListener {
    }
}
