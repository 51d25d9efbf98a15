package links;

/**
 * 用户协议与隐私政策页面链接
 */
public class WebLinks {


    public static String privacyUrl() {
        return "https://web.example/h5" + "/agreement/privacy.html?appId=" + 2;
    }

    public static String agreementUrl() {
        return "https://web.example/h5" + "/agreement/index.html?appId=" + 2;
    }
}
