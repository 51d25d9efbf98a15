// Stand-in for MobTech ShareSDK's Platform (not served): one third-party account that remembers whether it is
// authorised, and takes shares, which it keeps (no third-party app is reached) and reports as complete.
// Signing in (showUser) authorises one local account of the platform and reports it as complete.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;
    private final String name;
    private final PlatformDb db;
    boolean authorised;
    private PlatformActionListener listener;
    /** The last share this platform took. */
    public ShareParams lastShare;

    /** What to share: title, text, an image (path or URL), a link and the kind of share. */
    public static class ShareParams {
        public String title, text, imagePath, imageUrl, url;
        public int shareType;

        public void setTitle(String title) { this.title = title; }

        public void setText(String text) { this.text = text; }

        public void setImagePath(String imagePath) { this.imagePath = imagePath; }

        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public void setUrl(String url) { this.url = url; }

        public void setShareType(int shareType) { this.shareType = shareType; }
    }

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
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

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to sign in through the platform's app; nothing here depends on it. */
    public void SSOSetting(boolean disabled) {
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Signs in and reports the user: no platform app can be reached here, so the account is this
     * device's local one of the platform (a stable user id, a new token each time).
     */
    public void showUser(String account) {
        authorised = true;
        db.userId = name.toLowerCase() + "-local-user";
        db.token = java.util.UUID.randomUUID().toString();
        HashMap<String, Object> user = new HashMap<>();
        user.put("nickname", name + " user");
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) {
        lastShare = params;
        // The listener gets onComplete at once, on the caller's thread before share returns, and
        // never onError or onCancel; ShareSDK reports later, once the platform has answered.
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<>());
    }
}
