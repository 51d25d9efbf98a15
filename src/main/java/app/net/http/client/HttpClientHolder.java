/*
 * Keeps one shared AsyncHttpClient, created when the class loads, with a PersistentCookieStore
 * stored under "http.cookie-store" in its HTTP context. getCookieStore hands out that same store,
 * so the cookie jar reads and writes the cookies the client uses.
 */
package app.net.http.client;

import app.util.AppGlobals;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public final class HttpClientHolder {
    public static AsyncHttpClient client;

    static {
        initClient();
    }

    public static PersistentCookieStore getCookieStore() {
        // client is public and may be set to null; in that case a new client and store are built.
        if (client == null) {
            initClient();
        }

        Object cookieStore = client.getHttpContext().getAttribute("http.cookie-store");
        if (cookieStore instanceof PersistentCookieStore) {
            return (PersistentCookieStore) cookieStore;
        }
        // If the attribute holds something else, a new store is returned that is not attached to
        // the client.
        return new PersistentCookieStore(AppGlobals.getAppContext());
    }

    /**
     * Each call replaces both the client and its cookie store.
     */
    public static void initClient() {
        client = new AsyncHttpClient();
        // init cookie store
        final PersistentCookieStore store = new PersistentCookieStore(AppGlobals.getAppContext());
        client.getHttpContext().setAttribute("http.cookie-store", store);
        // set user agent
        client.setUserAgent("livesite.example Api Client");
    }
}
