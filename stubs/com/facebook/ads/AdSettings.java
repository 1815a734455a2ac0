// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: only
// the members that AdHelper calls. See InterstitialAd for how loads and shows answer.
package com.facebook.ads;

public class AdSettings {
    /**
     * No-ops here, unlike the SDK.
     */
    public static void addTestDevice(String deviceIdHash) {
    }

    public static void setTestMode(boolean enabled) {
    }
}
