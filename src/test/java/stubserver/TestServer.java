package stubserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The one stand-in server of a test run (ApiClient keeps the base URL it first read), and a wait for replies. */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("wenbo.api.base", server.baseUrl());
            System.setProperty("wenbo.h5.base", server.baseUrl() + "static/h5");
            System.setProperty("wenbo.oss.endpoint", server.oss.endpoint());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on an IO thread, then on main). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
