/*
 * Binds a privacy-agreement policy listener to the main activity, kept in a final field; no
 * listener methods are declared here.
 */
package app.ui.callback;

import com.ralvalor.wenbo.common.PrivacyAgreementDialog;
import com.ralvalor.wenbo.ui.activity.MainActivity;

/**
 * <p>功能描述：主页面-隐私政策回调</p>
 */
public class MainPrivacyListener implements PrivacyAgreementDialog.PolicyListener {

    public final MainActivity activity;

    public MainPrivacyListener(MainActivity activity) {
        this.activity = activity;
    }
}
