package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

/** Reads the stand-in server's records for a test; signs a user in through the one test login. */
public final class TestUsers {
    public static com.ralvalor.wenbo.bean.UserInfo login(String mobile) throws Exception {
        return com.ralvalor.wenbo.ui.activity.AccountTestSupport.login(mobile);
    }

    /** Runs what the main looper holds (ButterKnife's click debounce) and signs the user out. */
    public static void release() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        com.ralvalor.wenbo.ui.activity.AccountTestSupport.logout();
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
