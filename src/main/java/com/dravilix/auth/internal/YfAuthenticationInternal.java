/*
 * Sends the access key and token to a server through a native library call and turns the reply
 * into the permissions that YfSDKAuthInternal checks. authenticate builds a JSON request and
 * starts sdkAuthThread on a new thread. That runnable first publishes a force-pass result, calls
 * the native sdkAuth, and parses the reply with a YfAuthAnalyser. It then sets AuthenticateSucceed
 * or mErrorCode, republishes the result and notifies the callback, all on that background thread.
 */
package com.dravilix.auth.internal;

import android.util.Log;

import com.dravilix.auth.YfAuthentication;
import com.dravilix.auth.interfaces.IYfAuthentication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YfAuthenticationInternal implements IYfAuthentication{
    public static final String TAG = "YfAuthentication";
    static{
        // Loads the yfauth native library once, when the class is initialised; the native sdkAuth
        // method cannot be called without it.
        System.loadLibrary("yfauth");
    }




    public static final int NO_ERROR = 0;
    
    public YfAuthentication.AuthCallBack mCallback;
    public JSONObject jsonBuilder;
    public String jsonStr;
    public String receiveStr;
    /**
     * Set only by the worker after parsing and cleared by refresh. Once it is true, authenticate
     * returns early without contacting the server.
     */
    public boolean AuthenticateSucceed;
    /**
     * Set true by authenticate and cleared by the worker only after the reply parses far enough to
     * read status. On a null reply or non-JSON text it stays true, so isAuthenticateSucceed keeps
     * returning true.
     */
    public boolean authenticating = false;
    /**
     * Holds 0, one of the negative YfAuthentication codes, or a non-1 server status. authenticate
     * never resets it.
     */
    public int mErrorCode = NO_ERROR;
    public String mAccessKey;
    public String mToken;
    
    public YfAuthenticationInternal(){
       
    }
    
    /**
     * Implemented in the yfauth library. It takes the JSON request text and the server address and
     * returns the reply text; a null return is handled as a server error.
     */
    public static native String sdkAuth(String json,String url);
    
    /**
     * Host and port handed to the native call with every request.
     */
    public final String mUrl = "203.0.113.10:7701";

    public Runnable sdkAuthThread = new Runnable() {

        @Override
        public void run() {
            YfAuthAnalyser analyser = new YfAuthAnalyser();
            // Let everything pass until the server has answered
            analyser.setForcePassingAuth(true);
            analyser.saveResult();
            receiveStr = sdkAuth(jsonStr, mUrl);
            // Returning here leaves the force-pass result saved above in effect. No callback
            // fires, and authenticating stays true.
            if (receiveStr == null) {
                Log.d(TAG, "server error");
                return;
            }
            Log.d(TAG, "receive:" + receiveStr);
            try {

                JSONObject jsonObject = new JSONObject(receiveStr);
                int status = jsonObject.getInt("status");
                // Cleared as soon as a status is read, before any callback runs.
                authenticating = false;
                // Only status 1 counts as success. Any other value becomes the error code; for
                // example, status 0 sets mErrorCode to 0, the same as NO_ERROR, and calls
                // onAuthenticateError(0).
                if (status == 1) {
                    JSONArray hosts = null;
                    JSONArray ips = null;
                    JSONArray appIds = null;
                    JSONArray config = null;
                    JSONArray version;

                    // Each list is optional. A missing key only logs a stack trace and leaves its
                    // variable null instead of failing the whole reply.
                    try {
                        hosts = jsonObject.getJSONArray("hosts");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        ips = jsonObject.getJSONArray("ips");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        appIds = jsonObject.getJSONArray("appid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        config = jsonObject.getJSONArray("config");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        version = jsonObject.getJSONArray("version");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        version = null;
                    }
                    

                    // config and version alone do not count. This return skips every saveResult
                    // call below, so the force-pass result published at the start stays in effect.
                    if ((hosts == null && ips == null && appIds == null)) {
                        mErrorCode = YfAuthentication.ERROR_NO_ACCEPTABLE_LIST;
                        if (mCallback != null)
                            mCallback.onAuthenticateError(YfAuthentication.ERROR_NO_ACCEPTABLE_LIST);
                        return;
                    } else {
                        if (hosts != null) {
                            analyser.clearHosts();
                            for (int i = 0; i < hosts.length(); i++) {
                                analyser.addHost(hosts.getString(i));
                                Log.d(TAG, "add host:" + hosts.getString(i));
                            }
                        } else {
                            Log.d(TAG, "no host!");
                        }
                        if (ips != null) {
                            analyser.clearIPs();
                            for (int i = 0; i < ips.length(); i++) {
                                analyser.addIp(ips.getString(i));
                                Log.d(TAG, "add ip:" + ips.getString(i));
                            }
                        } else {
                            Log.d(TAG, "no ip!");
                        }
                        if (appIds != null) {
                            analyser.clearAppIDs();
                            for (int i = 0; i < appIds.length(); i++) {
                                analyser.addAppID(appIds.getString(i));
                                Log.d(TAG, "add id:" + appIds.getString(i));
                            }
                        } else {
                            Log.d(TAG, "no id!");
                        }
                        if (config != null) {
                            analyser.clearConfig();
                            for (int i = 0; i < config.length(); i++) {
                                analyser.addConfig(config.getInt(i));
                                Log.d(TAG, "add config:" + config.getInt(i));
                            }
                        } else {
                            Log.d(TAG, "no config!");
                        }
                        
                       if (version != null) {
                           analyser.clearVersions();
                           for (int i = 0; i < version.length(); i++) {
                                   // Each element is read as text and parsed again as an object,
                                   // which must have a versionCode string and a versionConfig
                                   // array.
                                   JSONObject childJsonObject1 = new JSONObject(version.getString(i));
                                   String versionCode = childJsonObject1.getString("versionCode");
                                   Log.d(TAG, "versionCode: " + versionCode);
                                   JSONArray jsonArray = childJsonObject1.getJSONArray("versionConfig");
                                   List<Integer> bits = new ArrayList<Integer>();
                                   for(int j=0; j<jsonArray.length(); j++) {
                                       // org.json yields Long or Double for values that do not fit
                                       // an int, so the cast throws ClassCastException. The outer
                                       // catch turns that into ERROR_UNKNOWN_RESULT.
                                       int bit = (Integer) jsonArray.get(j);
                                       bits.add(bit);
                                   }
                                   analyser.addVersion(versionCode,bits);
                           }
                       }else{
                           Log.d(TAG, "no version!");
                       }
                    
                        // Must run before checkListValid, which reads the computed begin ranges.
                        analyser.analyseWhiteList();
                        // A status-1 reply holding only an empty ips array reaches the else branch
                        // with ERROR_INVALID_LIST.
                        if (analyser.checkListValid()) {
                            AuthenticateSucceed = true;

                            Log.d(TAG, "Auth Success");
                            if (mCallback != null)
                                mCallback.onAuthenticateSuccess();
                        } else {
                            AuthenticateSucceed = false;
                            mErrorCode = YfAuthentication.ERROR_INVALID_LIST;
                            if (mCallback != null)
                                mCallback.onAuthenticateError(YfAuthentication.ERROR_INVALID_LIST);
                        }
                    }
                } else {

                    Log.d(TAG, "sdk auth failed!status:" + status);
                    AuthenticateSucceed = false;
                    mErrorCode = status;
                    if (mCallback != null)
                        mCallback.onAuthenticateError(status);
                }
                // Publishes the parsed lists with force-pass off. After a non-1 status the lists
                // are empty, so every later check fails.
                analyser.setForcePassingAuth(false);
                analyser.saveResult();
            } catch (Exception e) {
                e.printStackTrace();
                // authenticating may already be false here, and AuthenticateSucceed keeps its
                // previous value.
                mErrorCode = YfAuthentication.ERROR_UNKNOWN_RESULT;
                if (mCallback != null)
                    mCallback.onAuthenticateError(YfAuthentication.ERROR_UNKNOWN_RESULT);
            }
            // After an exception thrown before the flag was cleared, this republishes the analyser
            // with force-pass still on, so checks keep passing.
            analyser.saveResult();
            Log.d(TAG, "auth finish:" + AuthenticateSucceed + "," + mErrorCode);
        }
    };

    /**
     * Key and token are stored before the early return so refresh can reuse them. After a success,
     * no request is sent again until refresh. The method returns at once, and the outcome arrives
     * on the worker thread. Each call starts a new thread, so overlapping calls run independently,
     * and whichever finishes last decides the saved result.
     */
    @Override
    public void authenticate(String accessKey, String token, YfAuthentication.AuthCallBack callback) {
        mAccessKey = accessKey;
        mToken = token;
        if(AuthenticateSucceed){
            Log.d(TAG, "authenticate has already succeeded !");
            return;
        }
        AuthenticateSucceed = false;
        authenticating = true;
        mCallback = callback;
        jsonBuilder = new JSONObject();
        try {
            jsonBuilder.put("access_key", accessKey);
            jsonBuilder.put("token", token);
            jsonBuilder.put("platform", "player");
            jsonBuilder.put("os", "android");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        jsonStr = jsonBuilder.toString();
        Log.d(TAG, "send auth data");
        new Thread(sdkAuthThread).start();
    }

    /**
     * Also returns true while a request is pending, so callers see true before the server replies.
     */
    @Override
    public boolean isAuthenticateSucceed() {
        return AuthenticateSucceed || authenticating;
    }

    /**
     * Clears the success flag so authenticate does not return early, then repeats the request with
     * the stored key, token and callback. Before any authenticate call, all three are null.
     */
    @Override
    public void refresh() {
        AuthenticateSucceed = false;
        authenticate(mAccessKey, mToken, mCallback);
    }

}
