/*
 * Picks one of up to three interstitial ad slots, loads it through AdMob, Facebook Audience
 * Network or Unity Ads, and keeps per-slot counters in the "scotsbling" SharedPreferences file.
 * initialize reads the network type strings and random gates that later calls compare against;
 * until it runs, canShowAds stays false and both entry points return false. tryShowSlots and
 * tryShowAd walk the slots in order A, B, C and take the first one still under its daily shown and
 * click limits. They then either start a load with loadAd, or, when that slot is already loaded,
 * call showAd behind the isBlockedByFrequency check. All state is held in static fields shared by
 * the entry points and the SDK callbacks, so a load started by one call is what the next call
 * finds ready. A no-fill failure reruns the waterfall with the slot arguments stored by the last
 * entry call.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Arrays;
import java.util.Random;

public class AdHelper {

    private static SharedPreferences prefs;
    private static boolean unusedFlag;
    private static String unityGameId = "";
    /**
     * Set only when a Unity load starts with a well-formed "gameId#placementId" unit; isAdReady
     * treats null as no Unity ad, and showAd passes it to UnityAds.show.
     */
    private static IUnityAdsShowListener unityShowListener;
    private static InterstitialAd fbInterstitial;
    private static String unityType;
    private static String facebookType;
    private static String admobType;
    private static long currentNapa;
    private static long baseDelay;
    private static int maxCount;
    private static Context toastContext;
    private static boolean debugMode;
    private static Context appContext;
    private static Activity adActivity;
    private static Activity currentActivity;
    private static Activity showActivity;
    /**
     * Together with currentType, this identifies the slot of the last loadAd call. isAdReady
     * reports an ad as ready only for that exact type and unit.
     */
    private static String currentAdUnitId;
    /**
     * Counts loadAd calls that got past the loadingInProgress guard since initialize; isAdReady
     * returns false while it is zero.
     */
    private static int requestCount;
    private static boolean unityLoaded;
    private static String currentType;
    private static String logSuffix;
    private static String dateSeparator;
    private static thiruvalluvar selectedSlot;
    private static String selectedKey;
    /**
     * Set by showAd to the slotKey it was given; the click handlers build their daily
     * click-counter key from it.
     */
    private static String currentSlot;
    /**
     * Set by loadAd. showAd and the load callbacks build the daily shown-counter key and the
     * frequency key from it.
     */
    private static String currentSlotName;
    private static thiruvalluvar chosenSlot;
    private static String chosenKey;
    /**
     * slotKeyA through slotDataC hold the arguments of the last tryShowSlots or tryShowAd call, so
     * the no-fill callbacks can rerun the same waterfall with no caller present.
     */
    private static String slotKeyA;
    private static String slotKeyB;
    private static String slotKeyC;
    private static String slotDataA;
    private static String slotDataB;
    private static String slotDataC;
    /**
     * Per-run gate: initialize sets it at random and loadConfig sets it again. While false, both
     * entry points return false without touching any network.
     */
    public static boolean canShowAds;
    /**
     * Set by showAd just before a show and cleared by the network callbacks; while true, showAd
     * records the marker and returns without showing again.
     */
    private static boolean showing;
    /**
     * Guards loadAd against overlapping loads. Each load-success callback, each load-failure
     * callback and each branch that starts no load sets it back to false.
     */
    private static boolean loadingInProgress;
    private static AdRequest adRequest;
    public static com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    private static boolean admobLoaded;
    /**
     * Copied from the caller in loadAd and read by the load callbacks, which show at once only
     * when it is true. The no-fill reruns also pass it on.
     */
    private static boolean showWhenLoaded;
    /**
     * Slot of the last load; its startDelay, interval and dailyCap feed isBlockedByFrequency when
     * a load finishes.
     */
    private static thiruvalluvar currentData;
    private static String unityPlacementId = "";

    private static String emptyString;
    private static String solidarityValue;

    /**
     * Resets the per-run state, writes fresh random caps, reads the network type strings and then
     * calls loadConfig. It must run before the entry points, or canShowAds stays false and the
     * type strings stay null.
     */
    public static void initialize(Activity activity) {
        emptyString = "";
        String maxCapString;

        // This local shadows the static prefs field; the static field is only assigned inside
        // loadAd.
        SharedPreferences prefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        // Used as the fallback default for the "omja" and "plaques" lookups below, so the cap
        // falls back to this stored number when those keys are absent.
        solidarityValue = prefs.getString("solidarity", emptyString);
        maxCapString = prefs.getString("omja", solidarityValue);
        int maxCap = Integer.parseInt(maxCapString);
        baseDelay = Long.parseLong(maxCapString);
        debugMode = false;
        canShowAds = true;
        showing = false;
        loadingInProgress = false;
        SharedPreferences.Editor editor = prefs.edit();
        // These three counters are set back to zero on every initialize.
        editor.putLong("bishops", 0);
        editor.putLong("portugal", 0);
        editor.putLong("definitive", 0);
        // Each slot gets a random cap from 1 to maxCap, inclusive. For example, with maxCap =
        // 5 the cap is one of 1 through 5. maxCap must be positive or nextInt throws
        // IllegalArgumentException. Also, an unparsable "omja" or "solidarity" value throws
        // NumberFormatException at the parseInt calls above.
        editor.putLong("advocates" + prefs.getString("talib", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("exim", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("dindayal", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("aminameen", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("adinath", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("snakes", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("switchfoot", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("averaged", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("reuse", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("solution", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("turks", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("viewing", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("bailey", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("helena", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("melody", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("vinod", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("butt", emptyString), new Random().nextInt(maxCap) + 1);
        editor.putLong("advocates" + prefs.getString("sanders", emptyString), new Random().nextInt(maxCap) + 1);
        // apply writes to disk asynchronously, but reads through SharedPreferences see the new
        // values at once, so later lookups in this run see these caps.
        editor.apply();
        requestCount = 0;
        emptyString = "";
        // Appended to the error log lines in loadAd, tryShowAd and isAdReady.
        logSuffix = prefs.getString("thongs", "");
        solidarityValue = prefs.getString("solidarity", emptyString);
        // The three type strings decide the network branch in loadAd, showAd and isAdReady. A slot
        // whose type equals none of them loads and shows nothing.
        facebookType = prefs.getString("capitals", emptyString);
        admobType = prefs.getString("presumably", emptyString);
        unityType = prefs.getString("arthritis", emptyString);
        // Throws NumberFormatException when neither "plaques" nor the fallback value is numeric.
        maxCount = Integer.parseInt(prefs.getString("plaques", solidarityValue));
        dateSeparator = "-";
        // Gives about a 6% chance that ads are off for this run: values 95 to 100 are 6 of the 100
        // possible values. loadConfig then replaces it with the configured percentage.
        int randomValue = new Random().nextInt(100) + 1;
        if (randomValue > 94) {
            canShowAds = false;
        } else {
            canShowAds = true;
        }
        // Runs last, so its percentage draw replaces the draw made just above.
        loadConfig(activity);
    }

    /**
     * Reads the JSON config stored under "pitcairn" and uses it to redraw canShowAds and to set
     * debugMode.
     */
    private static void loadConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        String jsonConfig = prefs.getString("pitcairn", emptyString);
        Gson gson = new Gson();
        // An empty stored string makes Gson return null, and reading config.nolan then throws
        // NullPointerException, which propagates out of initialize.
        monday config = gson.fromJson(jsonConfig, monday.class);
        // config.nolan acts as the percentage of runs that show ads. For example, with nolan = 80,
        // the draws 81 to 100 are 20 of the 100 values, so ads are off in about 20% of runs. With
        // nolan at 100 or more, ads are never off.
        int randomThreshold = new Random().nextInt(100) + 1;
        if (randomThreshold > config.nolan) {
            canShowAds = false;
        } else {
            canShowAds = true;
        }
        String debugToken = prefs.getString("jayashekhar", emptyString);
        // debugMode, which turns errors into toasts, is on only when the config's polite value
        // equals the string stored under "jayashekhar".
        if (config.polite.equals(debugToken)) {
            debugMode = true;
        } else {
            debugMode = false;
        }
    }

    /**
     * Returns the key last passed to showAd, or null before any show in this process.
     */
    public static String getCurrentSlot() {
        return currentSlot;
    }

    // Shown counter of a slot for the current day
    public static long getShownCount(Activity activity, String slotKey) {
        SharedPreferences sharedPrefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        // java.sql.Date.toString gives yyyy-mm-dd in the local time zone. With the dashes removed,
        // the key becomes "therapists", then eight digits, then the slot key, so the count starts
        // over at zero each new day.
        String todayKey = "therapists" + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + slotKey;
        return sharedPrefs.getLong(todayKey, 0L);
    }

    // Click counter of a slot for the current day
    private static long getClickCount(Activity activity, String slotKey) {
        SharedPreferences sharedPrefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        // Built the same way as the shown key but with the "mere" prefix; the click handlers in
        // loadAd write to the same keys.
        String todayKey = "mere" + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + slotKey;
        return sharedPrefs.getLong(todayKey, 0L);
    }

    /**
     * Returns true when the slot must not be shown now. Every call counts as an attempt, blocked
     * or not, because the counter is written before the test.
     */
    private static Boolean isBlockedByFrequency(Activity activity, String slotKey, Long startDelay, Long interval, Long dailyCap) {
        SharedPreferences sharedPrefs;
        sharedPrefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String selectionKey = "tuck" + slotKey;
        // The "tuck" counter has no date in its key, so attempts keep adding up across days and
        // app runs.
        Long selectionCount = sharedPrefs.getLong(selectionKey, 0L);
        selectionCount = selectionCount + 1;
        editor.putLong(selectionKey, selectionCount);
        editor.apply();

        // Reads the value that initialize stores under the "advocates" prefix, a random number
        // from 1 to maxCap, and compares it with dailyCap.
        Long showCountStored = sharedPrefs.getLong("advocates" + slotKey, 0L);
        // Example with startDelay 2 and interval 3: attempts 1 and 2 are blocked, attempt 3 gives
        // index 0 and passes, 4 and 5 are blocked, and 6 passes. An interval of 0 throws
        // ArithmeticException, and any null argument throws on unboxing.
        Long selectionIndex = selectionCount - startDelay - 1L;
        if (selectionCount > startDelay && selectionIndex % interval == 0 && showCountStored < dailyCap) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs the slot waterfall and starts a load for the first eligible slot, showing it on load
     * when showWhenReady is true. It returns true when loadAd was called, even if loadAd then
     * ignores the call because a load is already running.
     */
    public static boolean tryShowSlots(Activity activity,
                                       String keyA,
                                       String dataA,
                                       String keyB,
                                       String dataB,
                                       String keyC,
                                       String dataC,
                                       boolean showWhenReady) {
        SharedPreferences sharedPrefs;
        sharedPrefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);

        // Stored before parsing so that the no-fill callbacks in loadAd can rerun this call with
        // the same arguments.
        slotKeyA = keyA;
        slotKeyB = keyB;
        slotKeyC = keyC;
        slotDataA = dataA;
        slotDataB = dataB;
        slotDataC = dataC;

        // Null slot data becomes an empty string before thiruvalluvar parses it.
        if (slotDataA == null) {          slotDataA = "";       }
        thiruvalluvar slotA = new thiruvalluvar(slotDataA);
        if (slotDataB == null) {         slotDataB = "";       }
        thiruvalluvar slotB = new thiruvalluvar(slotDataB);
        if (slotDataC == null) {          slotDataC = "";       }
        thiruvalluvar slotC = new thiruvalluvar(slotDataC);

        // A stored "administer" value of 1 or more switches all ads off, whatever canShowAds says.
        Long disableAll = sharedPrefs.getLong("administer", 0L);
        if (disableAll < 1) {
            if (canShowAds) {
                long shownCount;
                long clickCount;

                shownCount = getShownCount(activity, keyA);
                clickCount = getClickCount(activity, keyA);

                // Cleared on every call so a slot chosen by an earlier call is never reused.
                chosenSlot = null;
                chosenKey = " ";

                // A slot is eligible only if it has a non-empty ad unit, today's shown count is
                // below its dailyShownLimit, and today's click count is below its dailyClickLimit.
                if (!slotA.adUnitId.equals("") && shownCount < slotA.dailyShownLimit && clickCount < slotA.dailyClickLimit) {
                    chosenSlot = slotA;
                    chosenKey = keyA;
                } else {
                    shownCount = getShownCount(activity, keyB);
                    clickCount = getClickCount(activity, keyB);
                    if (!slotB.adUnitId.equals("") && shownCount < slotB.dailyShownLimit && clickCount < slotB.dailyClickLimit) {
                        chosenSlot = slotB;
                        chosenKey = keyB;
                    } else {
                        shownCount = getShownCount(activity, keyC);
                        clickCount = getClickCount(activity, keyC);
                        if (!slotC.adUnitId.equals("") && shownCount < slotC.dailyShownLimit && clickCount < slotC.dailyClickLimit) {
                            chosenSlot = slotC;
                            chosenKey = keyC;
                        }
                    }
                }
                if (chosenSlot != null) {
                    selectedSlot = chosenSlot;
                    loadAd(selectedSlot, activity, chosenKey, showWhenReady);
                    return true;
                } else {
                    // Clearing these makes isAdReady return false until the next load.
                    currentType = null;
                    currentAdUnitId = null;
                }
            }
        }

        return false;
    }

    /**
     * Starts a network-specific load for one slot. The type in slot.type is compared with the
     * stored AdMob, Facebook and Unity type strings, and a type that matches none of them loads
     * nothing. While loadingInProgress is true, further calls are ignored, so every load and
     * failure callback, and every path that starts no load, must clear it.
     */
    private static void loadAd(thiruvalluvar slot, Activity activity, String slotKey, boolean showOnLoad) {
        if (loadingInProgress) {
            return;
        }
        // Set before any work so that callbacks or reruns that arrive during setup are ignored.
        loadingInProgress = true;

        // These fields are read later by the SDK callbacks, which have no other access to the
        // caller's slot or activity.
        currentData = slot;
        prefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        showWhenLoaded = showOnLoad;
        adActivity = activity;
        currentActivity = activity;
        toastContext = activity.getApplicationContext();

        currentType = slot.type;
        currentAdUnitId = slot.adUnitId;
        currentNapa = slot.napa;
        currentSlotName = slotKey;

        requestCount++;
        try {
            // All network handles are cleared before the new load, so isAdReady can't report an ad
            // left from a previous slot or network.
            admobInterstitial = null;
            admobLoaded = false;
            fbInterstitial = null;
            unusedFlag = false;
            unityLoaded = false;
            unityShowListener = null;

            if (currentType.equals(admobType)) {

                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Arrays.asList("your device id should go here"))
                                .build();
                MobileAds.setRequestConfiguration(configuration);
                adRequest = new AdRequest.Builder().build();

                // Dismissal and show failure clear both flags so the next load and show can go
                // ahead.
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadingInProgress = false;
                        showing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        loadingInProgress = false;
                        showing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // A shown AdMob interstitial cannot be shown again. With the handle null,
                        // isAdReady and showAd treat AdMob as not ready until a new load.
                        admobInterstitial = null;
                    }

                    @Override
                    public void onAdClicked() {
                        // Adds one to two daily click counters: one keyed by currentSlot, and one
                        // keyed by the string stored under "lauderdale". These click counts feed
                        // the dailyClickLimit test in the waterfall.
                        SharedPreferences sharedPrefs = adActivity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefs.edit();

                        String today = new java.sql.Date(System.currentTimeMillis()).toString();
                        String key = "mere" + today.replace("-", "") + currentSlot;
                        Long count = sharedPrefs.getLong(key, 0L) + 1L;
                        editor.putLong(key, count);

                        key = sharedPrefs.getString("lauderdale", emptyString);
                        key = "mere" + today.replace("-", "") + key;
                        count = sharedPrefs.getLong(key, 0L) + 1L;
                        editor.putLong(key, count);
                        editor.apply();

                        showing = false;
                    }
                };

                InterstitialAdLoadCallback interstitialAdLoadCallback = new
                        InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                // The admobInterstitial ad was loaded.
                                admobInterstitial = interstitialAd;
                                admobLoaded = true;
                                loadingInProgress = false;
                                admobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);
                                // The ad is shown here only when the caller asked for show-on-load
                                // and the frequency check passes; otherwise it stays loaded for a
                                // later tryShowAd.
                                if (showWhenLoaded) {
                                    if (!isBlockedByFrequency(adActivity, currentSlotName, currentData.startDelay, currentData.interval, currentData.dailyCap)) {
                                        showAd(adActivity, currentData.type, currentSlotName);
                                    }
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                Log.i("seasonal", loadAdError.getMessage());
                                admobInterstitial = null;
                                loadingInProgress = false;
                                // On no fill or an invalid request, today's shown count for the
                                // slot is set to 9999. That value fails any dailyShownLimit of
                                // 9999 or less, so the rerun skips to the next slot. Because each
                                // failing slot is pushed out this way, the reruns end once no slot
                                // is eligible.
                                if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL || loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                                    SharedPreferences sharedPrefs = adActivity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPrefs.edit();
                                    String today = new java.sql.Date(System.currentTimeMillis()).toString();
                                    String key = "therapists" + today.replace("-", "") + currentSlotName;
                                    editor.putLong(key, 9999L);
                                    editor.apply();

                                    // loadingInProgress was cleared above, so this rerun is not
                                    // swallowed by the guard in loadAd.
                                    tryShowSlots(adActivity, slotKeyA, slotDataA, slotKeyB, slotDataB, slotKeyC, slotDataC, showWhenLoaded);
                                }
                            }
                        };
                // The load is asynchronous. The result arrives later in the callbacks above, after
                // loadAd has returned.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(currentActivity, currentAdUnitId, adRequest, interstitialAdLoadCallback);
            } else if (currentType.equals(facebookType)) {
                AdSettings.addTestDevice("fe658856-f843-4e3a-8695-3f7b5841cfe3");
                fbInterstitial = new InterstitialAd(currentActivity, currentAdUnitId);

                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // showing is cleared at display, dismissal, impression and click, so a
                        // Facebook ad never keeps showAd locked after it appears.
                        showing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showing = false;
                        fbInterstitial = null;
                    }

                    public void onError(Ad ad, AdError adError) {
                        fbInterstitial = null;
                        showing = false;
                        loadingInProgress = false;
                        System.out.println(adError.getErrorMessage());
                        if (debugMode) {
                            Toast.makeText(adActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // A fixed set of error codes, no fill among them, gets the same treatment
                        // as AdMob's no fill: the slot is marked spent for today and the waterfall
                        // reruns. Any other error just ends the load.
                        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                                || adError.getErrorCode() == 1002
                                || adError.getErrorCode() == 1011
                                || adError.getErrorCode() == 1012
                                || adError.getErrorCode() == 1203
                        ) {
                            SharedPreferences sharedPrefs = adActivity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            String today = new java.sql.Date(System.currentTimeMillis()).toString();
                            String key = "therapists" + today.replace("-", "") + currentSlotName;
                            editor.putLong(key, 9999L);
                            editor.apply();

                            tryShowSlots(adActivity, slotKeyA, slotDataA, slotKeyB, slotDataB, slotKeyC, slotDataC, showWhenLoaded);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The Facebook handle was already stored when the ad was created;
                        // readiness comes from fbInterstitial.isAdLoaded in isAdReady.
                        loadingInProgress = false;
                        if (showWhenLoaded) {
                            if (!isBlockedByFrequency(adActivity, currentSlotName, currentData.startDelay, currentData.interval, currentData.dailyCap)) {
                                showAd(adActivity, currentData.type, currentSlotName);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences sharedPrefs = adActivity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefs.edit();

                        String today = new java.sql.Date(System.currentTimeMillis()).toString();
                        String key = "mere" + today.replace("-", "") + currentSlot;
                        Long count = sharedPrefs.getLong(key, 0L) + 1L;
                        editor.putLong(key, count);

                        key = sharedPrefs.getString("lauderdale", emptyString);
                        key = "mere" + today.replace("-", "") + key;
                        count = sharedPrefs.getLong(key, 0L) + 1L;
                        editor.putLong(key, count);
                        editor.apply();

                        // Clearing the handle after a click makes isAdReady and showAd treat
                        // Facebook as not ready until a new load.
                        fbInterstitial = null;
                        showing = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        showing = false;
                    }
                };

                com.facebook.ads.AdSettings.setTestMode(true);
                // Initiate a request to load an ad.
                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(listener).build());
            } else if (currentType.equals(unityType)) {
                // Unity ad unit is stored as "gameId#placementId"
                String[] unityIds = currentAdUnitId.split("#");
                unityGameId = "";
                unityPlacementId = "";
                // Example: "abc#def" gives game "abc" and placement "def". A value with no "#" or
                // with two of them does not split into exactly two parts, so no load starts and
                // the guard is cleared.
                if (unityIds.length == 2) {
                    unityGameId = unityIds[0];
                    unityPlacementId = unityIds[1];
                    // Each show outcome clears showing. A click also adds to the same two daily
                    // click counters as the other networks.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                            showing = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            showing = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            showing = false;

                            SharedPreferences sharedPrefs = adActivity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPrefs.edit();

                            String today = new java.sql.Date(System.currentTimeMillis()).toString();
                            String key = "mere" + today.replace("-", "") + currentSlot;
                            Long count = sharedPrefs.getLong(key, 0L) + 1L;
                            editor.putLong(key, count);

                            key = sharedPrefs.getString("lauderdale", emptyString);
                            key = "mere" + today.replace("-", "") + key;
                            count = sharedPrefs.getLong(key, 0L) + 1L;
                            editor.putLong(key, count);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                            showing = false;
                        }
                    };

                    IUnityAdsLoadListener iUnityAdsLoadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            unityLoaded = true;
                            loadingInProgress = false;
                            if (showWhenLoaded) {
                                // As on the other networks, showAd alone writes today's shown
                                // counters.
                                if (!isBlockedByFrequency(adActivity, currentSlotName, currentData.startDelay, currentData.interval, currentData.dailyCap)) {
                                    showAd(adActivity, currentData.type, currentSlotName);
                                }
                            }
                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                            // Unlike the AdMob and Facebook paths, a Unity load failure does not
                            // mark the slot or rerun the waterfall.
                            loadingInProgress = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + unityAdsLoadError + "] " + message);
                        }
                    };

                    // The placement is loaded only after the SDK reports that initialization is
                    // complete. A failed initialization clears the guard, so a later call can try
                    // again.
                    IUnityAdsInitializationListener iUnityAdsInitializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            UnityAds.load(unityPlacementId, iUnityAdsLoadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                            loadingInProgress = false;
                        }
                    };

                    // The false argument is the Unity Ads test-mode flag.
                    UnityAds.initialize(currentActivity, unityGameId, false, iUnityAdsInitializationListener);

                } else {
                    loadingInProgress = false;
                }
            } else {
                // A type matching none of the three networks clears the guard at once. In debug
                // mode, the message stored under "voters" is shown.
                loadingInProgress = false;
                if (debugMode) {
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("scotsbling", Context.MODE_PRIVATE).getString("voters", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception during setup is logged with logSuffix, and shown as a toast in debug
            // mode.
            System.out.println(e.getMessage());
            Log.e("AdHelper", e.getMessage() + logSuffix);
            if (debugMode) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs the same waterfall as tryShowSlots. If the chosen slot is already loaded and passes the
     * frequency check, it shows it and returns true. If it is loaded but blocked, it returns
     * false. If it is not loaded, it starts a load that shows on completion and returns true.
     */
    public static boolean tryShowAd(Activity activity,
                                    String keyA,
                                    String dataA,
                                    String keyB,
                                    String dataB,
                                    String keyC,
                                    String dataC) {
        SharedPreferences sharedPrefs;
        sharedPrefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        adActivity = activity;
        if (dataA == null) {          dataA = "";       }
        thiruvalluvar slotA = new thiruvalluvar(dataA);
        if (dataB == null) {         dataB = "";     }
        thiruvalluvar slotB = new thiruvalluvar(dataB);
        if (dataC == null) {         dataC = "";     }
        thiruvalluvar slotC = new thiruvalluvar(dataC);
        // Kept, as in tryShowSlots, so that a no-fill callback reruns this waterfall.
        slotKeyA = keyA;
        slotKeyB = keyB;
        slotKeyC = keyC;
        slotDataA = dataA;
        slotDataB = dataB;
        slotDataC = dataC;
        Long disableAll = sharedPrefs.getLong("administer", 0L);
        if (disableAll < 1) {
            if (canShowAds) {
                long shownCount;
                long clickCount;

                shownCount = getShownCount(activity, keyA);
                clickCount = getClickCount(activity, keyA);

                // Cleared on every call so a slot chosen by an earlier call is never reused.
                selectedSlot = null;
                selectedKey = " ";

                if (!slotA.adUnitId.equals("") && shownCount < slotA.dailyShownLimit && clickCount < slotA.dailyClickLimit) {
                    selectedSlot = slotA;
                    selectedKey = keyA;
                } else {
                    shownCount = getShownCount(activity, keyB);
                    clickCount = getClickCount(activity, keyB);
                    if (!slotB.adUnitId.equals("") && shownCount < slotB.dailyShownLimit && clickCount < slotB.dailyClickLimit) {
                        selectedSlot = slotB;
                        selectedKey = keyB;
                    } else {
                        shownCount = getShownCount(activity, keyC);
                        clickCount = getClickCount(activity, keyC);
                        if (!slotC.adUnitId.equals("") && shownCount < slotC.dailyShownLimit && clickCount < slotC.dailyClickLimit) {
                            selectedSlot = slotC;
                            selectedKey = keyC;
                        }
                    }
                }
                if (selectedSlot != null) {
                    // isAdReady is true only when this exact type and unit were the last ones
                    // loaded, so switching to another slot always goes through loadAd first.
                    if (isAdReady(activity, selectedSlot.type, selectedSlot.adUnitId)) {
                        // Each pass through here adds one attempt to the slot's "tuck" counter,
                        // whether or not the ad is then shown.
                        if (!isBlockedByFrequency(activity, selectedKey, selectedSlot.startDelay, selectedSlot.interval, selectedSlot.dailyCap)) {
                            try {
                                showActivity = activity;
                                // appContext is set only on this path, and showAd's debug toasts
                                // use it.
                                appContext = activity.getApplicationContext();
                                showAd(activity, selectedSlot.type, selectedKey);
                                return true;
                            } catch (Exception e) {
                                Log.e("AdHelper", e.getMessage() + logSuffix);
                                if (debugMode) {
                                    Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                    } else {
                        loadAd(selectedSlot, activity, selectedKey, true);
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Shows the ad that is already loaded for the given network type and adds one to the day's
     * shown counters. For AdMob and Facebook, it does nothing while that network's handle is null.
     */
    private static void showAd(Activity activity, String type, String slotKey) {
        SharedPreferences sharedPrefs;
        sharedPrefs = activity.getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
        // Recorded before the show, so clicks during this ad are counted under this key.
        currentSlot = slotKey;
        try {
            String key;
            String adShownMarker = sharedPrefs.getString("lanka", emptyString);

            if (type.equals(admobType)) {
                if (admobInterstitial != null) {
                    // The "lanka" marker is copied to "upright" before the showing check, so it is
                    // written even when a show is already in progress.
                    sharedPrefs.edit().putString("upright", adShownMarker).apply();
                    if (showing) {
                        return;
                    }
                    showing = true;

                    SharedPreferences.Editor editor = sharedPrefs.edit();

                    String today = new java.sql.Date(System.currentTimeMillis()).toString();
                    // The shown counter uses currentSlotName, the key of the last loadAd call, not
                    // the slotKey argument. A second counter under the key stored in "lauderdale"
                    // is increased as well.
                    key = "therapists" + today.replace("-", "") + currentSlotName;
                    Long count = sharedPrefs.getLong(key, 0L) + 1L;
                    editor.putLong(key, count);

                    key = sharedPrefs.getString("lauderdale", emptyString);
                    key = "therapists" + today.replace("-", "") + key;
                    count = sharedPrefs.getLong(key, 0L) + 1L;
                    editor.putLong(key, count);

                    editor.apply();

                    admobInterstitial.show(activity);
                }
            } else if (type.equals(facebookType)) {
                if (fbInterstitial != null) {
                    sharedPrefs.edit().putString("upright", adShownMarker).apply();
                    if (showing) {
                        return;
                    }
                    showing = true;

                    SharedPreferences.Editor editor = sharedPrefs.edit();

                    String today = new java.sql.Date(System.currentTimeMillis()).toString();
                    key = "therapists" + today.replace("-", "") + currentSlotName;
                    Long count = sharedPrefs.getLong(key, 0L) + 1L;
                    editor.putLong(key, count);

                    key = sharedPrefs.getString("lauderdale", emptyString);
                    key = "therapists" + today.replace("-", "") + key;
                    count = sharedPrefs.getLong(key, 0L) + 1L;
                    editor.putLong(key, count);

                    editor.apply();

                    fbInterstitial.show();
                }
            } else if (type.equals(unityType)) {
                // The Unity branch checks no handle before showing. It relies on the caller having
                // seen unityLoaded through isAdReady or the load callback.
                sharedPrefs.edit().putString("upright", adShownMarker).apply();
                if (showing) {
                    return;
                }
                showing = true;
                SharedPreferences.Editor editor = sharedPrefs.edit();

                String today = new java.sql.Date(System.currentTimeMillis()).toString();
                key = "therapists" + today.replace("-", "") + currentSlotName;
                Long count = sharedPrefs.getLong(key, 0L) + 1L;
                editor.putLong(key, count);

                key = sharedPrefs.getString("lauderdale", emptyString);
                key = "therapists" + today.replace("-", "") + key;
                count = sharedPrefs.getLong(key, 0L) + 1L;
                editor.putLong(key, count);

                editor.apply();
                // A Unity placement can only be shown once. Clearing this makes isAdReady false
                // until a new load.
                unityLoaded = false;
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            } else {
                if (debugMode) {
                    Toast.makeText(appContext, sharedPrefs.getString("voters", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("AdHelper", e.getMessage());
            if (debugMode) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether an ad for this type and unit was the last one loaded and is still ready. For
     * example, if the last load was an AdMob unit, a call for any Facebook slot returns false.
     */
    private static boolean isAdReady(Activity activity, String type, String adUnitId) {
        adActivity = activity;
        // currentType is null before any load and after a waterfall that found no eligible slot.
        if (currentType == null) {
            return false;
        } else if (!currentType.equals(type)) {
            return false;
        } else if (!currentAdUnitId.equals(adUnitId)) {
            return false;
        }
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        try {
            // Before the first load, the handles and flags have never been set, so the answer is
            // false regardless of their values.
            if (requestCount == 0) {
                return false;
            }
            if (type.equals(admobType)) {
                if (admobInterstitial == null) {
                    return false;
                }
                // admobLoaded stays true after a show, but onAdShowedFullScreenContent clears
                // admobInterstitial, so the null check above makes a shown ad report not ready.
                return admobLoaded;
            } else if (type.equals(facebookType)) {
                if (fbInterstitial == null) {
                    return false;
                }
                return fbInterstitial.isAdLoaded();
            } else if (type.equals(unityType)) {
                // A null listener means no Unity load was started with a well-formed unit.
                // unityLoaded itself is set by the load callback and cleared by showAd.
                if (unityShowListener == null) {
                    return false;
                }
                return unityLoaded;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("AdHelper", e.getMessage() + logSuffix);
            if (debugMode) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

}
