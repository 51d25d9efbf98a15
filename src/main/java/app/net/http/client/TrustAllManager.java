/*
 * Implements X509TrustManager by forwarding client and server chain checks to the platform's
 * default trust manager. Each instance looks that manager up once, from a TrustManagerFactory
 * built with the default algorithm and key store. A rejected chain raises whatever
 * CertificateException the platform manager throws. getAcceptedIssuers reports no issuers.
 */
package app.net.http.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

    // platform trust manager that validates the certificate chains
    private final X509TrustManager systemTrustManager = findSystemTrustManager();

    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors; the
            // first X509TrustManager in its list is returned.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Because this runs in a field initializer, the failure surfaces when a
            // TrustAllManager is constructed.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no default X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array instead of the platform manager's issuers.
        return new X509Certificate[0];
    }
}
