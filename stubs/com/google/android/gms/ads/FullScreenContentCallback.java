// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: only
// the members that AdHelper calls. See InterstitialAd for how loads and shows answer.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdClicked() {
    }
}
