/*
 * Removes the web fragment's loading status view when page progress reaches 100.
 */
package app.fragment.callback;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralvalor.wenbo.ui.fragment.WebFragment;

public class WebProgressClient extends WebChromeClient {

    public final WebFragment fragment;

    public WebProgressClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Progress values below 100 are ignored, so the loading view stays until the load is
        // complete.
        if (newProgress == 100) {
            fragment.statusView.hideLoading();
            fragment.statusView.setVisibility(View.GONE);
        }
    }


}
