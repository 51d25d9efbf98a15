/*
 * Pushes the login token and the device id into the web page once per page load. onPageStarted
 * sets doInit, and the first onPageFinished after it clears the flag and sends an "app_init"
 * message through the fragment's web view. Further finish callbacks for the same load do not send
 * it again.
 */
package app.fragment.callback;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.wenbo.ui.fragment.WebFragment;

import app.skin.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageClient extends WebViewClient {

    /**
     * true from a page start until the next finish is handled, so "app_init" goes out at most once
     * per page load.
     */
    public boolean doInit = true;//是否需要初始化参数
    public final WebFragment fragment;

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        //证书错误时不继续加载
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean reload) {
        super.doUpdateVisitedHistory(webView, url, reload);
    }

    public WebPageClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Log.d("WebFragment", "onPageFinished" + url);
        if (doInit) {
            // The flag is cleared before the token is checked. A missing token therefore gives no
            // retry until the next page start.
            doInit = false;
            //页面加载完毕可以开始初始化app给web的一些data
            String token = UserManager.getInstance().userInfo.getRealToken();
            // Users without a token send no message at all.
            if (!TextUtils.isEmpty(token)) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("real_token", token);
                    obj.put("device_id", GlobalConfig.fetchAndroidId());
                    //初始化web的参数
                    fragment.mWebView.sendJsMessage("app_init", obj);
                } catch (JSONException e) {
                    // If the JSON cannot be built, the message is dropped and only the stack trace
                    // is printed.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Log.d("WebFragment", "onPageStarted" + url);
        // Each new navigation arms the init again, so every page that loads receives the data.
        doInit = true;
    }
}
