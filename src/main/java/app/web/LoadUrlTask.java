/*
 * Wraps a WebView loadUrl call in a Runnable so the load can be posted and run later.
 */
package app.web;

import com.ralvalor.framework.widgets.CustomWebView;

public class LoadUrlTask implements Runnable {
    public final CustomWebView webView;
    public final String url;

    public LoadUrlTask(CustomWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
