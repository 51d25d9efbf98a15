// Stand-in for MobTech ShareSDK's Platform (not served): one third-party account that remembers whether it is authorised.
package cn.sharesdk.framework;

public class Platform {
    private final String name;
    boolean authorised;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return authorised;
    }

    /** Forgets the authorisation; the flag (whether to also drop the user's cookies) changes nothing here. */
    public void removeAccount(boolean removeCookie) {
        authorised = false;
    }
}
