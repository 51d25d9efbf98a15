package app.net.http.client;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;

import h.m_2;
import h.u;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class HttpClientCookieJar implements ClearableCookieJar {

    public String defaultDomain;

    public HttpClientCookieJar(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    @Override
    public void a(u url, List<m_2> cookies) {
        // Each cookie is copied into the shared store, and the last one added for a name wins.
        for (m_2 httpCookie : cookies) {
            BasicClientCookie cookie = new BasicClientCookie(httpCookie.a, httpCookie.b);
            cookie.setDomain(httpCookie.d_4);
            cookie.setPath(httpCookie.e);
            cookie.setExpiryDate(new Date(httpCookie.c));
            cookie.setSecure(httpCookie.f);
            HttpClientHolder.getCookieStore().addCookie(cookie);
        }
    }

    @Override
    public void clear() {
        HttpClientHolder.getCookieStore().clear();
    }

    @Override
    public List<m_2> a(u url) {
        ArrayList<m_2> cookies = new ArrayList<>();
        // Every stored cookie is checked against the url on each load, so the cost grows with the
        // store size.
        for (Cookie apacheCookie : HttpClientHolder.getCookieStore().getCookies()) {
            m_2.a_2 builder = new m_2.a_2();
            builder.a(apacheCookie.getName());
            builder.b(apacheCookie.getValue());
            // cookie path must be absolute
            String path = apacheCookie.getPath();
            // One cookie with a relative path aborts the whole load, not just that cookie.
            if (!path.startsWith("/")) {
                throw new IllegalArgumentException("path must start with '/'");
            }
            builder.e = path;

            // a leading dot marks a cookie that also applies to subdomains
            String domain = apacheCookie.getDomain();
            try {
                // A dotted domain is passed without its dot and with false; a plain domain is
                // passed with true.
                if (domain.startsWith(".")) {
                    builder.a(domain.substring(1), false);
                } else {
                    builder.a(apacheCookie.getDomain(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                builder.a(defaultDomain, true);
            }

            // Without a stored expiry the builder keeps its own default.
            if (apacheCookie.getExpiryDate() != null) {
                builder.a(apacheCookie.getExpiryDate().getTime());
            }

            // build the OkHttp cookie from the apache cookie
            m_2 ck = new m_2(builder);

            if (ck.a(url)) {
                cookies.add(ck);
            } else if (domain.startsWith(".")) {
                if (url.d_4.contains(domain)) {
                    cookies.add(ck);
                }
            }
        }
        return cookies;
    }
}
