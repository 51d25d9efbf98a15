package stubserver;

import com.google.gson.JsonObject;
import com.ralvalor.wenbo.bean.UserInfo;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import app.api.service.ApiClient;
import app.skin.UserManager;
import app.util.AppGlobals;

/** Signs a new user in at the stand-in server for a test, and reads the server's records. */
public final class TestUsers {
    /**
     * SMS login of this mobile (a new one makes a new user); the token goes where the app keeps it,
     * and the user is held without opening ObjectBox (its JVM library is x86-64 only).
     */
    public static JSONObject login(String mobile) throws Exception {
        StubServer server = TestServer.get();
        ApiClient.getCommonService().sendSMS(mobile, 1).blockingFirst();
        JSONObject user = ApiClient.getCommonService().login(2, mobile, server.lastSmsCode(mobile)).blockingFirst();
        String token = user.getString("real_token");
        AppGlobals.getConfigPrefs().preferences.edit().putString("token", token).commit();
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        UserManager manager = (UserManager) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(UserManager.class);
        manager.userInfo = new UserInfo();
        manager.userInfo.setRealToken(token);
        UserManager.instance = manager;
        return user;
    }

    /**
     * After a test: the main looper runs what it holds (ButterKnife's click debounce is re-enabled
     * there) and the user is signed out again.
     */
    public static void release() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        UserManager.instance = null;
        AppGlobals.getConfigPrefs().remove("token");
    }

    /** The server's records of one collection that match. */
    public static List<JsonObject> records(String collection, Predicate<JsonObject> match) {
        StubServer server;
        try {
            server = TestServer.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        synchronized (server.lock) {
            return server.store.where(collection, match);
        }
    }
}
