/*
 * Keeps the signed-in user as a singleton, loaded from the ObjectBox store on first use and never
 * null afterwards. saveUser and clear keep three places in step: the stored UserInfo box, the
 * in-memory userInfo, and the "token" preference that TokenInterceptor sends as the Authorization
 * header. Because saveUser empties the box before putting, the box holds at most one user it
 * saved. clear also empties the cookie jar published by ApiClient and signs out of the three
 * ShareSDK platforms.
 */
package app.skin;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import app.util.AppGlobals;

import app.download.BoxStoreHolder;
import app.prefs.PrefsCleaner;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ralvalor.wenbo.bean.UserInfo;

import io.objectbox.Box;

public class UserManager {

    public static UserManager instance;
    public UserInfo userInfo;

    public UserManager() {
        Box<UserInfo> box = BoxStoreHolder.boxStore.boxFor(UserInfo.class);
        // findFirst runs in a read transaction and retries it as often as the query allows
        userInfo = box.query().build().findFirst();
        // An empty UserInfo is used when nothing is stored, so hasToken and hasMobile need no null
        // check.
        if (userInfo == null) userInfo = new UserInfo();
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
            return instance;
        }
        return instance;
    }

    public void clear() {
        Box<UserInfo> box = BoxStoreHolder.boxStore.boxFor(UserInfo.class);
        box.removeAll();
        userInfo = new UserInfo();
        ClearableCookieJar cookieJar = AppGlobals.cookieJar;
        // AppGlobals.cookieJar is set only once ApiClient's static initializer has run, so it may
        // be null here.
        if (cookieJar != null) {
            cookieJar.clear();
        }
        AppGlobals.getConfigPrefs().remove("token");
        // Each platform is signed out only if it currently holds a valid authorization.
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
    }

    public boolean hasToken() {
        // Reads the token from the in-memory user, not from the token preference.
        return !TextUtils.isEmpty(userInfo.getRealToken());
    }

    public boolean hasMobile() {
        return !TextUtils.isEmpty(userInfo.getMobile());
    }

    public void saveUser(UserInfo newUserInfo) {
        Box<UserInfo> box = BoxStoreHolder.boxStore.boxFor(UserInfo.class);
        box.removeAll();
        userInfo = newUserInfo;
        PrefsCleaner prefs = AppGlobals.getConfigPrefs();
        String realToken = newUserInfo.getRealToken();
        SharedPreferences.Editor editor = prefs.preferences.edit();
        // putString with a null value removes the key, so saving a user without a token also stops
        // the Authorization header.
        editor.putString("token", realToken);
        editor.apply();
        Box<UserInfo> userBox = BoxStoreHolder.boxStore.boxFor(UserInfo.class);
        userBox.put(userInfo);
    }
}
