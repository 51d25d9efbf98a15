package com.ralvalor.wenbo.ui.activity;

import com.ralvalor.wenbo.bean.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;

import app.api.service.ApiClient;
import app.skin.UserManager;
import app.util.AppGlobals;
import stubserver.TestServer;

/**
 * Logs a user in on the stand-in server (SMS code, then login) and holds it as the app does: the
 * token in the config preferences and the user in UserManager, without opening ObjectBox (its JVM
 * native library exists for x86-64 only).
 */
final class TestUser {
    static void login(String mobile, String nickname) throws Exception {
        ApiClient.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject reply = ApiClient.getCommonService().login(2, mobile, TestServer.get().lastSmsCode(mobile)).blockingFirst();
        String token = reply.getString("real_token");
        AppGlobals.getConfigPrefs().preferences.edit().putString("token", token).commit();
        UserInfo user = new UserInfo();
        user.setRealToken(token);
        user.setNickname(nickname);
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        UserManager manager = (UserManager) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(UserManager.class);
        manager.userInfo = user;
        UserManager.instance = manager;
    }

    /** Whether the logged-in user's task of this number is finished today, as the task list says. */
    static boolean taskFinished(String no) {
        JSONArray rows = ApiClient.getCommonService().fetchTaskList(1, 20).blockingFirst().optJSONArray("list");
        for (int i = 0; rows != null && i < rows.length(); i++)
            if (no.equals(rows.optJSONObject(i).optString("no"))) return rows.optJSONObject(i).optInt("finished") == 1;
        return false;
    }

    static void logout() {
        AppGlobals.getConfigPrefs().remove("token");
        UserManager.instance = null;
    }
}
