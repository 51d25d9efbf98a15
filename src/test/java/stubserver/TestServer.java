/*
 * Keeps one lazily started StubServer per run and points the app at it through system properties,
 * so get must run before anything reads them. await polls a condition while it runs the main
 * looper, and settle drains OkHttp's running calls.
 */
package stubserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.api.service.ApiClient;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The one stand-in server of a test run (ApiClient keeps the base URL it first read), and a wait for replies. */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            // The properties are set only on the first start, and the server is never replaced, so
            // they hold for the whole run. The H5 path is joined with no separator, so it is right
            // only when baseUrl ends with a slash.
            server = StubServer.start(0);
            System.setProperty("wenbo.api.base", server.baseUrl());
            System.setProperty("wenbo.h5.base", server.baseUrl() + "static/h5");
            System.setProperty("wenbo.oss.endpoint", server.oss.endpoint());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on an IO thread, then on main). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The 20-second deadline is fixed on entry. The looper is idled before each check, so
        // queued replies count first, and a condition that already holds returns without sleeping.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Lets the app's requests still under way finish and runs their replies on the main looper, so that a
     * reply lands while its test's app stands, not during the next test's set-up.
     */
    public static void settle() throws InterruptedException {
        // With no Retrofit built there is no dispatcher to ask, so only the looper is run.
        if (ApiClient.retrofit != null) {
            Dispatcher calls = ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher();
            // Waits at most 100 × 20 ms, 2 seconds, then gives up without failing; a further 20 ms
            // pause follows either way.
            for (int i = 0; i < 100 && calls.runningCallsCount() > 0; i++) Thread.sleep(20);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
