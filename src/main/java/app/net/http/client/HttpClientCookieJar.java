/*
 * Shares one cookie set between OkHttp and the persistent cookie store that HttpClientHolder
 * attaches to its AsyncHttpClient. Cookies from a response are converted to Apache-style cookies
 * and added to that store. For each request, every stored cookie is converted back to an OkHttp
 * cookie and returned only if it applies to the request URL. clear empties the shared store.
 */
package app.net.http.client;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;
import okhttp3.HttpUrl;

public class HttpClientCookieJar implements ClearableCookieJar {

    /**
     * Host used for a host-only cookie when the builder rejects a stored cookie's domain.
     */
    public String defaultDomain;

    public HttpClientCookieJar(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<okhttp3.Cookie> cookies) {
        for (okhttp3.Cookie httpCookie : cookies) {
            BasicClientCookie cookie = new BasicClientCookie(httpCookie.name(), httpCookie.value());
            cookie.setDomain(httpCookie.domain());
            cookie.setPath(httpCookie.path());
            // OkHttp's expiresAt is milliseconds since the epoch, the same unit Date takes.
            cookie.setExpiryDate(new Date(httpCookie.expiresAt()));
            cookie.setSecure(httpCookie.secure());
            // The url argument is ignored, so each cookie's domain comes only from the cookie
            // itself.
            HttpClientHolder.getCookieStore().addCookie(cookie);
        }
    }

    @Override
    public void clear() {
        HttpClientHolder.getCookieStore().clear();
    }

    @Override
    public List<okhttp3.Cookie> loadForRequest(HttpUrl url) {
        ArrayList<okhttp3.Cookie> cookies = new ArrayList<>();
        for (Cookie apacheCookie : HttpClientHolder.getCookieStore().getCookies()) {
            okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder();
            builder.name(apacheCookie.getName());
            builder.value(apacheCookie.getValue());
            // cookie path must be absolute
            String path = apacheCookie.getPath();
            // The exception is not caught here, so one stored cookie with a relative path makes
            // the whole load fail and no cookies are sent.
            if (!path.startsWith("/")) {
                throw new IllegalArgumentException("path must start with '/'");
            }
            builder.path(path);

            // a leading dot marks a cookie that also applies to subdomains
            String domain = apacheCookie.getDomain();
            try {
                // For example, ".example.com" becomes domain "example.com", which OkHttp also
                // matches on subdomains, while "example.com" stays host-only.
                if (domain.startsWith(".")) {
                    builder.domain(domain.substring(1));
                } else {
                    builder.hostOnlyDomain(apacheCookie.getDomain());
                }
            } catch (Exception e) {
                e.printStackTrace();
                builder.hostOnlyDomain(defaultDomain);
            }

            // Without an expiry date, the builder's default expiry is kept.
            if (apacheCookie.getExpiryDate() != null) {
                builder.expiresAt(apacheCookie.getExpiryDate().getTime());
            }

            // build the OkHttp cookie from the apache cookie
            okhttp3.Cookie ck = builder.build();

            // matches checks the domain, path and secure flag against the URL. The fallback
            // accepts a dot-prefixed domain by suffix, so host "api.example.com" ends with
            // ".example.com" and the cookie is added.
            if (ck.matches(url)) {
                cookies.add(ck);
            } else if (domain.startsWith(".")) {
                if (url.host().endsWith(domain)) {
                    cookies.add(ck);
                }
            }
        }
        return cookies;
    }
}
