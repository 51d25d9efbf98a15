/*
 * Hosts an H5 page in a CustomWebView and connects it to the app. Intent extras set the title, the
 * share data and whether the top bar is shown; onCreate then configures the WebView, copies the
 * HTTP client's cookies for APP_HOST and loads the url. While pages load, the WebViewClient sends
 * an app_init message with the login token once per page on APP_HOST, and the WebChromeClient
 * drives the loading view, file picking and fullscreen video. Messages from the page arrive in
 * handle, which maps each type to navigation, sharing or top-bar changes. Cookies in the shared
 * CookieManager are wiped on destroy and rebuilt on each UserInfoChangedEvent, and a WebReload
 * event reloads the page.
 */
package com.ralvalor.wenbo.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralvalor.framework.GlobalConfig;
import com.ralvalor.framework.widgets.CustomWebView;
import com.ralvalor.wenbo.R;
import com.ralvalor.wenbo.bean.PoetrySubtag;
import com.ralvalor.wenbo.bean.TaskBean;
import com.ralvalor.wenbo.common.base.BaseWenBoActivity;
import com.ralvalor.wenbo.common.widget.StatusView;
import com.ralvalor.wenbo.event.UserInfoChangedEvent;
import com.ralvalor.wenbo.event.WebReload;
import com.ralvalor.wenbo.ui.TopicExhibitionListActivity;
import com.ralvalor.wenbo.ui.dialog.ShareDialog;

import app.net.http.client.HttpClientHolder;
import app.skin.UserManager;
import links.WebLinks;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.cookie.Cookie;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the WebView's JS-to-native handler in onCreate, so messages that CustomWebView
 * routes to native code reach handle.
 */
public class WebViewActivity extends BaseWenBoActivity implements CustomWebView.JsToNativeHandler {

    /** The H5 pages' host, which gets the cookies and app_init: the wenbo.h5.base setting's host when it is set. */
    public static final String APP_HOST = System.getProperty("wenbo.h5.base") != null
            ? java.net.URI.create(WebLinks.H5_BASE).getHost() : "apphost.example";

    @BindView(R.id.tv_title_close)
    public TextView mTvTitleClose;
    @BindView(R.id.web_view)
    public CustomWebView mWebView;
    @BindView(R.id.top_title)
    public TextView mTitleText;
    @BindView(R.id.status_view)
    public StatusView statusView;
    @BindView(R.id.fl_video_fullscreen)
    public FrameLayout flVideoFullscreen;
    @BindView(R.id.ctl_top_bar)
    public ConstraintLayout ctlTopBarLayout;
    @BindView(R.id.tv_end)
    public TextView tvEnd;

    /**
     * Pending answer for a page's file input; it is set only after the picker launches with
     * request code 1003, and cleared in onActivityResult once answered.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * These five fields are read from the intent in onCreate; the top-bar share button in the
     * binding passes shareTitle, coverUrl, url and content to ShareDialog, so url stays the first
     * loaded address even after the page navigates.
     */
    public String shareTitle;
    public String content;
    public String coverUrl;
    public String title;
    public String url;
    /**
     * Looked up by id rather than bound; its visibility comes from the showShare extra and later
     * from navright_item messages.
     */
    public ImageButton shareButton;

    @Override
    public int getStatusBarColor() {
        // Same colour as the top bar background set in onCreate.
        return Color.parseColor("#F5F5F5");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binding must follow setContentView because it looks the views up in the inflated layout;
        // every bound field used below is set here.
        ButterKnife.bind(this);
        // Stays registered until onDestroy, for UserInfoChangedEvent and WebReload.
        EventBus.getDefault().register(this);
        findViewById(R.id.ctl_top_bar).setBackgroundColor(Color.parseColor("#F5F5F5"));

        boolean showShareButton = getIntent().getBooleanExtra("showShare", false);

        title = getIntent().getStringExtra("title");  //window title
        shareTitle = getIntent().getStringExtra("shareTitle");  //分享title
        // With sharing on and no shareTitle extra, the window title is reused as the share title.
        if (TextUtils.isEmpty(shareTitle) && showShareButton) {
            shareTitle = title;
        }
        content = getIntent().getStringExtra("content"); //窗口文字
        // A missing or empty content extra falls back to a fixed text, so the share dialog always
        // gets some text.
        if (TextUtils.isEmpty(content)) {
            content = "窗口";
        }
        url = getIntent().getStringExtra("url");    //窗口地址
        coverUrl = getIntent().getStringExtra("showCover"); //窗口图片
        mTitleText.setText(title);

        shareButton = findViewById(R.id.ib_top_share);
        // INVISIBLE, unlike GONE, still reserves the button's space in the top bar.
        shareButton.setVisibility(showShareButton ? View.VISIBLE : View.INVISIBLE);
        boolean hideTopBar = getIntent().getBooleanExtra("hideTopBar", false);
        ctlTopBarLayout.setVisibility(hideTopBar ? View.GONE : View.VISIBLE);

        mWebView.requestFocusFromTouch();
        mWebView.getSettings().setSupportZoom(true);//支持屏幕缩放
        mWebView.getSettings().setBuiltInZoomControls(true);//支持缩放
        mWebView.getSettings().setDisplayZoomControls(false);//设置缩放按钮不显示

        mWebView.getSettings().setJavaScriptEnabled(true);//支持js脚本
        mWebView.getSettings().setDomStorageEnabled(true);   // 开启 DOM storage API 功能
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebView.getSettings().setSaveFormData(true); // 保存表单数据
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        String userAgentString = mWebView.getSettings().getUserAgentString();
        // The appended ZQVersion token with the app version becomes part of the user agent that
        // every loaded page sees.
        mWebView.getSettings().setUserAgentString(userAgentString + " ZQVersion/" + GlobalConfig.getVersionName());
        // Pages reach JavascriptBridge under the name AndroidOBJ.
        mWebView.setJSInterface("AndroidOBJ", new JavascriptBridge(mWebView));
        mWebView.setJSToNativeHandler(this);
        // Only urls containing APP_HOST as a substring get the client's cookies before the first
        // load; after a user change, onUserInfoChanged syncs them again.
        if (url.contains(APP_HOST)) {
            syncCookies(HttpClientHolder.getCookieStore().getCookies());
        }

        // Compatibility mode lets an HTTPS page load some HTTP subresources, as the WebView
        // decides.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        mWebView.setWebViewClient(new WebViewClient() {
            // Reset on each page start and cleared on the first finish, because onPageFinished can
            // fire more than once for one load; this keeps app_init to one send per page.
            boolean needsInit = true;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Decided by the url this activity was opened with, not by the link. On such pages
                // every link relaunches this activity with the new url and no animation, stacking
                // a new instance; putExtra changes this activity's own intent and returns it, so
                // the launch carries all the original extras.
                if (WebViewActivity.this.url.contains("songyun/newPage")) {
                    Intent intent = getIntent().putExtra("url", url);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                needsInit = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Example: a signed-in user loading an APP_HOST page gets one app_init with
                // real_token and device_id. A page on another host, or an empty token, sends
                // nothing, and needsInit stays false until the next page starts.
                if (needsInit) {
                    needsInit = false;
                    if (!isAppHostUrl(url)) {
                        return;
                    }
                    String realToken = UserManager.getInstance().userInfo.getRealToken();
                    if (!TextUtils.isEmpty(realToken)) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("real_token", realToken);
                            jsonObject.put("device_id", GlobalConfig.getDeviceId());
                            mWebView.sendJsMessage("app_init", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                // The close control, which finishes the activity from the binding, shows only
                // while there is history to go back through, because the back button then steps
                // back instead of leaving.
                if (view.canGoBack()) {
                    mTvTitleClose.setVisibility(View.VISIBLE);
                } else {
                    mTvTitleClose.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("onProgressChanged", "onProgressChanged :" + newProgress);
                // The loading view, shown after loadUrl in onCreate, goes away only when progress
                // reaches 100; nothing in this class shows it again on later navigation.
                if (newProgress == 100) {
                    statusView.hideLoading();
                    statusView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                try {
                    // createIntent builds a picker intent from the page's input attributes, and
                    // the accepted MIME types are added as an extra. If anything throws, false
                    // tells the WebView the request was not taken, and no callback is stored.
                    Intent intent = fileChooserParams.createIntent();
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.getAcceptTypes());
                    startActivityForResult(intent, 1003);
                } catch (Exception e) {
                    return false;
                }
                // Stored only after a successful launch, so onActivityResult answers the callback
                // for this request.
                WebViewActivity.this.filePathCallback = filePathCallback;
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The page's fullscreen view is placed in the overlay container, the window goes
                // fullscreen, and the sensor may rotate to any orientation.
                flVideoFullscreen.setVisibility(View.VISIBLE);
                flVideoFullscreen.addView(view);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }

            @Override
            public void onHideCustomView() {
                flVideoFullscreen.setVisibility(View.GONE);
                flVideoFullscreen.removeAllViews();
                // setFlags(0, FLAG_FULLSCREEN) clears only that flag, and UNSPECIFIED hands
                // orientation back to the system default.
                getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        });

        // Loading starts before showLoading; the loading view then stays up until
        // onProgressChanged reports 100.
        mWebView.loadUrl(url);
        statusView.showLoading();
    }

    private static boolean isAppHostUrl(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(APP_HOST) || host.endsWith("." + APP_HOST);
    }

    /**
     * Exposed to pages as AndroidOBJ in onCreate; the base JsBridge is given the same
     * CustomWebView.
     */
    public class JavascriptBridge extends CustomWebView.JsBridge {
        public JavascriptBridge(CustomWebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void h5ToApp(String data) throws JSONException {
            Log.d("TAG", "h5ToApp :" + data);
            String option = new JSONObject(data).optString("option");

        }
    }

    @OnClick({R.id.ib_back})
    public void onBackClick(View view) {
        // Reached from the top bar's back button through the binding.
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Back walks the page history first and finishes only when none is left. Example: after
        // following two links, two presses return to the first page and a third closes the
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
        EventBus.getDefault().unregister(this);
        // CookieManager is process-wide, so this removes the cookies of every WebView in the app,
        // not only this page's; the next instance opened on an APP_HOST url copies them in again
        // through syncCookies.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Runs on the main thread after a user change. The old cookies are wiped first so none of the
     * previous user's remain, the client's current APP_HOST cookies are copied in, and the page
     * reloads to send them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        //清空后同步
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        //同步
        syncCookies(HttpClientHolder.getCookieStore().getCookies());
        mWebView.reload();
    }

    /**
     * Any EventBus poster can reload the page; every open instance reloads, since each one
     * registers in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reload(WebReload event) {
        mWebView.reload();
    }

    /**
     * Copies the HTTP client's cookies into the WebView's store, keeping only those whose domain
     * ends with APP_HOST; a null or empty list leaves the store untouched. Each cookie is written
     * as name=value under its own domain, so attributes such as path or expiry are not carried
     * over. Example: cookie sid=42 with domain .a.example, and APP_HOST a.example, becomes
     * setCookie(".a.example", "sid=42").
     */
    public void syncCookies(List<Cookie> cookies) {
        if (cookies == null || cookies.size() == 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        //允许接受 cookies
        cookieManager.setAcceptCookie(true);
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (!cookie.getDomain().endsWith(APP_HOST)) {
                continue;
            }
            // The builder is reused, so it is emptied before each cookie.
            sb.setLength(0);
            sb.append(cookie.getName()).append("=").append(cookie.getValue());
            String domain = cookie.getDomain();
            cookieManager.setCookie(domain, sb.toString());
        }
        // Flushes the cookies just set so the next load sends them.
        CookieSyncManager.getInstance().sync();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1003 matches the launch in onShowFileChooser; any other code, or a 1003 with no pending
        // callback, goes to the superclass.
        if (requestCode == 1003) {
            if (this.filePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri[] results = null;
                    // Check that the response is a good one
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // Multiple picks arrive as ClipData and take precedence over the single
                        // data string. Example: three chosen files give an array of three URIs in
                        // pick order; one file without ClipData gives a one-element array; neither
                        // gives null.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        } else if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }

                        filePathCallback.onReceiveValue(results);
                    }
                } else {
                    // Cancel or failure answers with an empty array, so the page's file input
                    // still gets a reply.
                    filePathCallback.onReceiveValue(new Uri[]{});
                }
                // Cleared so a later result is never delivered to a callback that has already been
                // answered.
                filePathCallback = null;
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean handle(String type, JSONObject data, JSONObject json) throws JSONException {
        switch (type) {
            case "JTN_close_web":
                finish();
                return true;
            case "h5_title":
                // A message without a title sets an empty title.
                mWebView.post(() -> mTitleText.setText(json.optString("title")));
                break;
            case "go_renwucenter":
                launchActivity(TaskCenterActivity.class);
                break;
            // Closes this page and posts a TaskBean of type DUIHAOLI for other EventBus
            // subscribers.
            case "duihaoli":
                finish();
                TaskBean taskBean = new TaskBean();
                taskBean.setType("DUIHAOLI");
                EventBus.getDefault().post(taskBean);
                break;
            case "zhutizhanlist":
                Intent intent = new Intent();
                intent.putExtra("isFromTask", true);
                intent.setClass(this, TopicExhibitionListActivity.class);
                startActivity(intent);
                break;
            case "sharepop":
                mWebView.post(() -> {
                    ShareDialog shareDialog = new ShareDialog(this);
                    // Uses the same share type and field mapping as the top-bar share button in
                    // the binding, but takes the values from the message.
                    shareDialog.shareType = 8;
                    shareDialog.title = json.optString("title");
                    shareDialog.imageUrl = json.optString("image_url");
                    shareDialog.shareUrl = json.optString("url");
                    shareDialog.text = json.optString("desc");
                    shareDialog.show();
                });


                break;
            case "share_wx":
                // Shares a web page straight to WeChat through ShareSDK without the dialog; fields
                // missing from the message are passed as empty strings.
                Platform.ShareParams params = new Platform.ShareParams();
                params.setShareType(Platform.SHARE_WEBPAGE);
                params.setTitle(json.optString("title"));
                params.setText(json.optString("desc"));
                params.setImageUrl(json.optString("image_url"));
                params.setUrl(json.optString("url"));
                Platform wxfriend = ShareSDK.getPlatform(Wechat.NAME);
                wxfriend.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        Log.d("", "");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.d("", "");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Log.d("", "");
                    }
                });
                wxfriend.SSOSetting(false);  //设置false表示使用SSO授权方式
                wxfriend.share(params);
                break;
            case "shici_list":
                // tag2_id reads as 0 when missing; the subtag built from it travels as the data
                // extra to PoetryListActivity.
                int tagId = json.optInt("tag2_id");
                String tag2Title = json.optString("tag2_title");
                Intent intent2shitilist = new Intent();
                PoetrySubtag poetrySubtag = new PoetrySubtag();
                intent2shitilist.setClass(this, PoetryListActivity.class);
                poetrySubtag.setId(tagId);
                poetrySubtag.setTag(tag2Title);
                intent2shitilist.putExtra("data", poetrySubtag);
                startActivity(intent2shitilist);
                break;
            case "navright_item":
                String itemType = json.optString("itemType");
                // renwu_duihuanlist shows tvEnd, whose click loads the exchange detail page under
                // WebLinks.H5_BASE in this same WebView; any other itemType hides tvEnd. Both
                // branches hide the share button.
                switch (itemType) {
                    case "renwu_duihuanlist":
                        mWebView.post(() -> {
                            tvEnd.setVisibility(View.VISIBLE);
                            tvEnd.setOnClickListener(v -> mWebView.loadUrl(WebLinks.H5_BASE + "/taskCenter/exchange/detail"));
                            shareButton.setVisibility(View.INVISIBLE);
                        });
                        break;
                    default:
                        mWebView.post(() -> {
                            tvEnd.setVisibility(View.GONE);
                            shareButton.setVisibility(View.INVISIBLE);
                        });
                        break;
                }
                break;
            case "login":
                startLogin();
                break;
            // Unknown types return false.
            default:
                return false;
        }

        return false;
    }
}
