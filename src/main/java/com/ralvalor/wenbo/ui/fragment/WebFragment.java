/*
 * Hosts a web page in a WebView and bridges it to native screens. onCreate reads the "web_url"
 * argument, initView configures the WebView and registers for events, and lazyLoad shows the
 * loading state and loads that URL. Script messages reach handle, which opens the poetry list or
 * asks the host activity to check login. A UserInfoChangedEvent resets WebView cookies from the
 * HTTP client's store and reloads the page, and onDestroyView destroys the WebView and clears
 * every cookie.
 */
package com.ralvalor.wenbo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.common.widget.ViewPagerWebView;
import com.ralvalor.wenbo.event.UserInfoChangedEvent;
import com.ralvalor.wenbo.ui.activity.MainActivity;
import com.ralvalor.wenbo.ui.activity.PoetryListActivity;

import com.app.framework.base.BaseFragment2;
import app.net.http.client.HttpClientHolder;
import app.fragment.callback.WebPageClient;
import app.fragment.callback.WebProgressClient;
import app.util.AppGlobals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment2 implements CustomWebView.JsToNativeHandler{
    @BindView(R.id.web_view)
    public ViewPagerWebView mWebView;
    @BindView(R.id.status_view)
    public StatusView statusView;
    /**
     * Set only in onCreate from the "web_url" argument; initView calls contains on it, so it must
     * be non-null by then.
     */
    public String webUrl;

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        CookieSyncManager.createInstance(view.getContext());
        // Registration here is paired with the unregister in onDestroyView, so a recreated view
        // registers again without a duplicate.
        EventBus.getDefault().register(this);
        mWebView.requestFocusFromTouch();
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置User—Agent
        String userAgentString = mWebView.getSettings().getUserAgentString();
        // Appends the app's version code to the WebView's default agent, e.g. "X" with code 42
        // becomes "X ZQVersion/42".
        String ua = userAgentString + " ZQVersion/" + GlobalConfig.getAppVersionCode() ;
        mWebView.getSettings().setUserAgentString(ua);
        // Only pages whose URL contains this substring get the HTTP client's cookies passed to
        // AppGlobals.syncCookies before loading.
        if (webUrl.contains("portal.example"))
            AppGlobals.syncCookies(HttpClientHolder.getCookieStore().getCookies());
        mWebView.setJSInterface("AndroidOBJ", new JsBridge(mWebView));
        // Registers this fragment as the receiver for script actions, which arrive in handle.
        mWebView.setJSToNativeHandler(this);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setWebViewClient(new WebPageClient(this));
        mWebView.setWebChromeClient(new WebProgressClient(this));
    }

    @Override
    public void lazyLoad() {
        Log.d("WebFragment", "lazyLoadData");
        statusView.showLoading();
        Log.d("WebFragment", "webUrl " + webUrl);

        mWebView.loadUrl(webUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            webUrl = getArguments().getString("web_url");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView.destroy();
        EventBus.getDefault().unregister(this);
        // Clears all WebView cookies, session and persistent, and syncs, so nothing from this page
        // survives the view.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {

        // Wipes the WebView cookies first so that the cookies copied from the HTTP client's store
        // replace them rather than mix with them.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        AppGlobals.syncCookies(HttpClientHolder.getCookieStore().getCookies());
        // Fetches the page again once the cookie reset and copy have run.
        mWebView.reload();
    }

    @Override
    public boolean handle(String action, JSONObject extra, JSONObject data) throws JSONException {
        switch (action){
            case "shici_list":
                // optInt and optString give 0 and "" when the keys are missing, so the list screen
                // still opens with those values.
                int tag2Id = data.optInt("tag2_id");
                String tag2Title = data.optString("tag2_title");
                Intent intent = new Intent();
                PoetrySubtag poetrySubtag = new PoetrySubtag();
                intent.setClass(getContext(), PoetryListActivity.class);
                poetrySubtag.setId(tag2Id);
                poetrySubtag.setTag(tag2Title);
                intent.putExtra("data", poetrySubtag);
                startActivity(intent);
                break;
            case "login":
                // The cast requires the host activity to be MainActivity.
                MainActivity activity = (MainActivity) getActivity();
                activity.checkLogin();
                break;
        }
        return false;
    }

    public class JsBridge extends CustomWebView.JsBridge {
        public JsBridge(CustomWebView wv) {
            super(wv);
        }

        @JavascriptInterface
        public void h5ToApp(String data) throws JSONException {
            Log.d("TAG", "h5ToApp :" + data);
            JSONObject jsonObject = new JSONObject(data);
            String option = jsonObject.optString("option");
        }
    }
}
