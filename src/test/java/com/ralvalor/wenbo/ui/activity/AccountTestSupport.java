package com.ralvalor.wenbo.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvalor.wenbo.bean.UserInfo;

import org.json.JSONObject;

import java.lang.reflect.Field;

import app.api.service.ApiClient;
import app.json.GsonHelper;
import app.skin.UserManager;
import app.util.AppGlobals;
import stubserver.StubServer;

/** Logs a user in at the stand-in server and holds it in UserManager without opening ObjectBox. */
public final class AccountTestSupport {
    /** Keeps the saved user in memory: the store's JVM native library exists for x86-64 only. */
    static class MemoryUserManager extends UserManager {
        @Override
        public void saveUser(UserInfo user) {
            userInfo = user;
        }
    }

    public static UserInfo login(StubServer server, String mobile) throws Exception {
        ApiClient.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject data = ApiClient.getCommonService().login(2, mobile, server.lastSmsCode(mobile)).blockingFirst();
        UserInfo user = GsonHelper.fromJson(data, UserInfo.class);
        AppGlobals.getConfigPrefs().preferences.edit().putString("token", user.getRealToken()).commit();
        hold(user);
        return user;
    }

    public static void hold(UserInfo user) throws Exception {
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        UserManager manager = (UserManager) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(MemoryUserManager.class);
        manager.userInfo = user;
        UserManager.instance = manager;
    }

    /** Also runs what the main looper holds: ButterKnife's debounce re-enables clicks there, for the next test. */
    public static void release() {
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.instance = null;
        AppGlobals.getConfigPrefs().remove("token");
    }
}
