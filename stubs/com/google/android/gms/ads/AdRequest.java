// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: only
// the members that AdHelper calls. See InterstitialAd for how loads and shows answer.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
