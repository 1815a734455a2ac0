// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: only
// the members that AdHelper calls. See InterstitialAd for how loads and shows answer.
package com.google.android.gms.ads;

public class MobileAds {
    /**
     * Ignored here; the SDK applies the configuration.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
