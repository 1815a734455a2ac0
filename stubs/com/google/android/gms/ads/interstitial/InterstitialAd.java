// Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: only
// the members that AdHelper calls. See InterstitialAd for how loads and shows answer.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A load answers on the main looper: an ad for a non-empty ad unit, or ERROR_CODE_NO_FILL for an
 * empty one or while a test has set noFill. show runs the shown and dismissed callbacks, and a
 * test may then deliver a click on the ad last shown.
 */
public class InterstitialAd {
    public static boolean noFill;
    private static InterstitialAd lastShown;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        lastShown = this;
        // Both callbacks run at once; the SDK dismisses only when the user closes the ad.
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }

    public static void clickLastShown() {
        lastShown.callback.onAdClicked();
    }
}
