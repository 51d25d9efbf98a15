package app.net.http.client;

import a.u.a_2;

import d.g.a.a.d_2;
import d.g.a.a.g_2;

/**
 * Holds one shared client whose "http.cookie-store" attribute backs all cookie reads and writes.
 */
public final class HttpClientHolder {
    public static d_2 client;

    static {
        initClient();
    }

    public static g_2 getCookieStore() {
        if (client == null) {
            initClient();
        }

        Object cookieStore = client.e.getAttribute("http.cookie-store");
        if (cookieStore instanceof g_2) {
            return (g_2) cookieStore;
        }
        // The fallback store is not attached to the client, so changes made to it are lost.
        return new g_2(a_2.b());
    }

    public static void initClient() {
        // Calling this again replaces the client and drops all cookies held so far.
        client = new d_2();
        // init cookie store
        final g_2 store = new g_2(a_2.b());
        client.e.setAttribute("http.cookie-store", store);
        // set user agent
        client.f.put("User-Agent", "livesite.example Api Client");
    }
}
