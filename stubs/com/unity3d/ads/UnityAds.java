// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: only the members that
// AdHelper calls. See UnityAds for how initialization, loads and shows answer.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * initialize completes on the main looper, then a load answers there too: an ad for a non-empty
 * placement, or NO_FILL for an empty one or while a test has set noFill. show runs the start and
 * complete callbacks for a loaded placement, and a test may then deliver a click on the ad last
 * shown.
 */
public final class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static boolean noFill;
    private static final Set<String> loaded = new HashSet<>();
    private static String lastShownPlacement;
    private static IUnityAdsShowListener lastShownListener;

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        // Always completes, whatever the game id, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill || placementId.isEmpty()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Not loaded");
            return;
        }
        lastShownPlacement = placementId;
        lastShownListener = listener;
        // Start and complete run at once; the SDK completes when the ad closes.
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }

    public static void clickLastShown() {
        lastShownListener.onUnityAdsShowClick(lastShownPlacement);
    }
}
