// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: only
// the members that AdHelper calls. See InterstitialAd for how loads and shows answer.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();
    private static boolean testMode;

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
