package app.skin;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import app.common.AppGlobals;

import app.download.BoxStoreHolder;
import app.prefs.PrefsCleaner;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ralvalor.wenbo.bean.UserInfo;

import app.text.HtmlBuilder;

import e.a.f_2;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.exception.DbException;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.concurrent.Callable;

public class UserManager {

    public static UserManager instance;
    public UserInfo userInfo;

    public UserManager() {
        e.a.b_2 box = BoxStoreHolder.boxStore.a(UserInfo.class);
        BoxStore store = box.a;
        long storeHandle = store.c;
        Class entityClass = box.b;
        String entityName = store.d_4.get(entityClass);
        Query query = new QueryBuilder<>(box, storeHandle, entityName).a();
        if (query.d != null) {
            throw new UnsupportedOperationException("Does not work with a filter. Only find() and forEach() support filters.");
        }
        if (query.e != null) {
            throw new UnsupportedOperationException("Does not work with a sorting comparator. Only find() supports sorting with a comparator.");
        }
        Callable callable = () -> query.a();
        BoxStore txStore = query.b;
        int attempts = query.f;
        if (txStore == null) {
            throw null;
        }
        // 读事务失败时按次数重试，每次等待时间翻倍
        int attempt = 1;
        Object result;
        readTx:
        {
            if (attempts != 1) {
                if (attempts < 1) {
                    String message = HtmlBuilder.join("Illegal value of attempts: ", attempts);
                    throw new IllegalArgumentException(message);
                }
                long backoffMillis = 10;
                RuntimeException lastError = null;
                while (attempt <= attempts) {
                    try {
                        result = txStore.a(callable);
                        break readTx;
                    } catch (DbException e) {
                        lastError = e;
                        String diagnosis = BoxStore.nativeDiagnose(txStore.c);
                        String message = attempt + " of " + attempts + " attempts of calling a read TX failed:";
                        System.err.println(message);
                        lastError.printStackTrace();
                        System.err.println(diagnosis);
                        System.err.flush();
                        System.gc();
                        System.runFinalization();
                        BoxStore.nativeCleanStaleReadTransactions(txStore.c);
                        f_2 failureCallback = txStore.u;
                        if (failureCallback != null) {
                            String details = HtmlBuilder.concat(message, " \n", diagnosis);
                            failureCallback.a(null, new DbException(details, lastError));
                        }
                        try {
                            Thread.sleep(backoffMillis);
                            backoffMillis *= 2L;
                            attempt++;
                        } catch (InterruptedException interrupted) {
                            interrupted.printStackTrace();
                            throw lastError;
                        }
                    }
                }
                throw lastError;
            }
            result = txStore.a(callable);
        }
        userInfo = (UserInfo) result;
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
        e.a.b_2 thoughtBox = BoxStoreHolder.boxStore.a(UserInfo.class);
        Cursor cursor = thoughtBox.c();
        try {
            cursor.deleteAll();
            thoughtBox.a(cursor);
        } finally {
            thoughtBox.c(cursor);
        }
        userInfo = new UserInfo();
        ClearableCookieJar cookieJar = AppGlobals.cookieJar;
        if (cookieJar != null) {
            cookieJar.clear();
        }
        AppGlobals.getPrefs().remove("token");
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
        return !TextUtils.isEmpty(userInfo.getRealToken());
    }

    public boolean hasMobile() {
        return !TextUtils.isEmpty(userInfo.getMobile());
    }

    public void saveUser(UserInfo newUserInfo) {
        e.a.b_2 thoughtBox = BoxStoreHolder.boxStore.a(UserInfo.class);
        Cursor cursor = thoughtBox.c();
        try {
            cursor.deleteAll();
            thoughtBox.a(cursor);
        } finally {
            thoughtBox.c(cursor);
        }
        userInfo = newUserInfo;
        PrefsCleaner prefs = AppGlobals.getPrefs();
        String realToken = newUserInfo.getRealToken();
        SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.putString("token", realToken);
        editor.apply();
        e.a.b_2 userBox = BoxStoreHolder.boxStore.a(UserInfo.class);
        Cursor userCursor = userBox.c();
        try {
            userCursor.put(userInfo);
            userBox.a(userCursor);
        } finally {
            userBox.c(userCursor);
        }
    }
}
