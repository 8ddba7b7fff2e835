// Stand-in for the Mob SDK's entry class (com.mob, not served here): there is no vendor service to
// start or to tell the user's privacy-policy answer, so both calls do nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }

    /** callback: the vendor's result listener; there is nothing to report to it. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
