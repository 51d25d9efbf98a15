// Stand-in for MobTech ShareSDK's PlatformDb (not served): the signed-in account of one platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    String token = "";
    String userId = "";

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
