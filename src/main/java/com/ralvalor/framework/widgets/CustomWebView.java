/*
 * Messages go both ways as JSON of an option and a data object. Incoming ones pass through
 * JsBridge, which parses them on the main thread and hands them to the handler set with
 * setJSToNativeHandler. Outgoing ones are wrapped and evaluated as a script call.
 */
package com.ralvalor.framework.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与 H5 互通的 WebView。
 * 页面调用 bridge 的 jsToNative('{"option":"h5_title","data":{...}}')，由 JsToNativeHandler 在主线程处理；
 * 原生用 sendJsMessage 调用页面的 window.appToH5('{"option":...,"data":{...}}')。
 */
public class CustomWebView extends WebView {

    /**
     * Read on the main thread for each incoming message; while it is null, messages are parsed and
     * then dropped.
     */
    public JsToNativeHandler jsToNativeHandler;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds the bridge under a global name of the page, e.g. window.AndroidOBJ.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void setJSInterface(String name, JsBridge bridge) {
        // JavaScript is switched on here rather than in the constructors, so a view without a
        // bridge keeps the default setting.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, name);
    }

    public void setJSToNativeHandler(JsToNativeHandler jsToNativeHandler) {
        this.jsToNativeHandler = jsToNativeHandler;
    }

    /**
     * Sends {"option": option, "data": data} to the page's window.appToH5, if the page has one.
     */
    public void sendJsMessage(String option, JSONObject data) {
        JSONObject message = new JSONObject();
        try {
            message.put("option", option);
            message.put("data", data);
        } catch (JSONException e) {
            Log.w("CustomWebView", e);
            return;
        }
        // JSONObject.quote turns the message into a JS string literal, so the page receives text
        // to parse, not an object; the window.appToH5 test makes the call do nothing on pages
        // without that function.
        evaluateJavascript("window.appToH5 && window.appToH5(" + JSONObject.quote(message.toString()) + ")", null);
    }

    /**
     * message is the whole message the page sent and data its "data" object (empty when absent).
     * Returns true when the option was handled.
     */
    public interface JsToNativeHandler {
        boolean handle(String option, JSONObject message, JSONObject data) throws JSONException;
    }

    /**
     * The object pages call. Its methods run on the WebView's bridge thread, so each message is
     * handed to the main thread.
     */
    public static class JsBridge {
        public final CustomWebView webView;

        public JsBridge(CustomWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void jsToNative(String json) {
            // Each message is posted to the main looper's single queue, so messages are handled in
            // the order they arrived.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    JSONObject message = new JSONObject(json);
                    JSONObject data = message.optJSONObject("data");
                    if (webView.jsToNativeHandler != null) {
                        // A missing option becomes an empty string and missing data an empty
                        // object, so handlers never see null; the boolean they return is not used
                        // here.
                        webView.jsToNativeHandler.handle(message.optString("option"), message,
                                data == null ? new JSONObject() : data);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged with the raw text and dropped; a JSONException
                    // thrown by the handler also lands here.
                    Log.w("CustomWebView", "bad message from page: " + json, e);
                }
            });
        }
    }
}
