// Stand-in for MobTech's MobSDK (not served): keeps the user's privacy-policy grant that ShareSDK waits for.
package com.mob;

public class MobSDK {
    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
