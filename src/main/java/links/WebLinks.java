package links;

/**
 * 用户协议与隐私政策页面链接
 */
public class WebLinks {
    /** Where the H5 pages live; the system property wenbo.h5.base points the app at another host. */
    public static final String H5_BASE = System.getProperty("wenbo.h5.base", "https://web.example/h5");


    public static String privacyUrl() {
        return H5_BASE + "/agreement/privacy.html?appId=" + 2;
    }

    public static String agreementUrl() {
        return H5_BASE + "/agreement/index.html?appId=" + 2;
    }
}
