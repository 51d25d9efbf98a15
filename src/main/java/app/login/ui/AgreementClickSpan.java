/*
 * Clickable text span that opens either the user agreement or the privacy policy in
 * WebViewActivity, chosen by a flag. It draws its text in the auth library's accent color.
 */
package app.login.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.ui.activity.WebViewActivity;

import links.WebLinks;

public class AgreementClickSpan extends ClickableSpan {

    /**
     * true selects the agreement URL and the user_rule title, and false selects the privacy URL
     * and the privacy_rule title. The constructor always overwrites this default.
     */
    public boolean isUserAgreement = true;
    public Context context;

    public AgreementClickSpan(boolean isUserAgreement, Context context) {
        this.isUserAgreement = isUserAgreement;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, WebViewActivity.class);
        // Sharing is turned off for both documents; only the url and title extras differ between
        // them.
        launchIntent.putExtra("showShare", false);
        if (isUserAgreement) {
            String urlStr = WebLinks.agreementUrl();
            launchIntent.putExtra("url", urlStr);
            launchIntent.putExtra("title", context.getString(R.string.user_rule));
        } else {
            String urlStr = WebLinks.privacyUrl();
            launchIntent.putExtra("url", urlStr);
            launchIntent.putExtra("title", context.getString(R.string.privacy_rule));
        }
        context.startActivity(launchIntent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link styling, such as the underline, before the color is
        // replaced.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, com.mobile.auth.R.color.colorAccent));
    }

}
