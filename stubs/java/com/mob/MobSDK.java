// Stand-in for MobTech's MobSDK (not served): takes the user's privacy-policy grant; the ShareSDK stand-in reaches
// no service, so nothing here waits for it.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
