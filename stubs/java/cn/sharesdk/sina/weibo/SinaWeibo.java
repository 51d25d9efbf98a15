// Stand-in for MobTech ShareSDK's SinaWeibo platform (not served): its name, the key of ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
