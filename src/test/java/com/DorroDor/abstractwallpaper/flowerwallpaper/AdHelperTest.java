/*
 * Robolectric tests of the interstitial waterfall that AdHelper runs from the launcher gallery.
 * Each slot is a key that names shared-preference counters, paired with a comma-separated record;
 * slots are tried in order until one network fills. Tests steer fill through the static noFill
 * flags of the three SDK classes. They read results from today's per-slot counters through
 * Screens: "therapists" for shows and "mere" for clicks. Most tests open the launcher, let the
 * main looper run, then call tryShowAd or browse the gallery; records are edited by field index
 * before use.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

import static com.DorroDor.abstractwallpaper.flowerwallpaper.Screens.*;
import static org.junit.Assert.*;

import android.widget.Gallery;

import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @After
    public void fillAgain() {
        // The noFill flags are static, so they outlive a test in the same JVM. Resetting them
        // after each test keeps a no-fill test from starving the next one.
        com.google.android.gms.ads.interstitial.InterstitialAd.noFill = false;
        com.facebook.ads.InterstitialAd.noFill = false;
        UnityAds.noFill = false;
    }

    /** Asks the gallery for 33 thumbnail views, as browsing does. */
    private static void browse(offenses gallery) {
        Gallery comb = gallery.findViewById(R.id.comb);
        for (int i = 0; i < 33; i++) {
            // The modulo wraps the 33 requests round the adapter's positions, so a gallery with
            // fewer items is asked for some positions more than once instead of out of range.
            comb.getAdapter().getView(i % comb.getCount(), null, comb);
        }
        // Lets callbacks posted to the main looper during browsing run before the caller reads
        // counters; the Audience Network load answer is posted there, for example.
        idle();
    }

    /** The gallery's own call at show time, with its three decoded slots. */
    private static boolean tryShowGallerySlots(offenses gallery) {
        // Arguments come as key and record pairs for slots A, B and C, in the order they are
        // tried.
        return AdHelper.tryShowAd(gallery, setting("talib"), setting("collage11"),
                setting("exim"), setting("collage12"), setting("dindayal"), setting("collage13"));
    }

    private static long shown(String slotKey) {
        // Reads today's show counter for the slot; it reads 0 when nothing has been stored under
        // that key.
        return count("therapists", slotKey);
    }

    @Test
    public void browsingShowsThePreloadedAdMobInterstitialAndCountsItsClick() {
        offenses gallery = openLauncher();
        browse(gallery);
        // One browse of 33 views yields exactly one show, and the counter under
        // setting("lauderdale") moves together with the slot's own.
        assertEquals(1, shown(setting("talib")));
        assertEquals(1, shown(setting("lauderdale")));

        // The click lands on the interstitial shown last and must bump the click counters of both
        // keys.
        com.google.android.gms.ads.interstitial.InterstitialAd.clickLastShown();
        assertEquals(1, count("mere", setting("talib")));
        assertEquals(1, count("mere", setting("lauderdale")));
    }

    @Test
    public void adMobNoFillFallsBackToAudienceNetwork() {
        // Set before openLauncher, so the AdMob preload made while the launcher starts already
        // gets no fill.
        com.google.android.gms.ads.interstitial.InterstitialAd.noFill = true;
        offenses gallery = openLauncher();
        assertEquals(9999, shown(setting("talib")));
        browse(gallery);
        // With AdMob empty, slot B, the Audience Network one, takes the show.
        assertEquals(1, shown(setting("exim")));

        com.facebook.ads.InterstitialAd.clickLastShown();
        assertEquals(1, count("mere", setting("exim")));
    }

    @Test
    public void unityInSlotCShowsWhenAdMobAndAudienceNetworkHaveNoFill() {
        // Both flags go up before opening, so slots A and B fail their loads and only slot C,
        // Unity, is left.
        com.google.android.gms.ads.interstitial.InterstitialAd.noFill = true;
        com.facebook.ads.InterstitialAd.noFill = true;
        offenses gallery = openLauncher();
        assertEquals(9999, shown(setting("exim")));
        browse(gallery);
        assertEquals(1, shown(setting("dindayal")));

        UnityAds.clickLastShown();
        assertEquals(1, count("mere", setting("dindayal")));
    }

    @Test
    public void noFillOnAShowTimeLoadFallsBackWithinItsOwnWaterfall() {
        offenses gallery = openLauncher();
        // Set only after the launcher has opened, so loads made during start-up still filled; only
        // the load started inside tryShowAd below meets no fill.
        com.google.android.gms.ads.interstitial.InterstitialAd.noFill = true;
        String[] fields = setting("collage11").split(",");
        // Index 7 holds the ad unit; a unit that was never preloaded forces tryShowAd to load it
        // at show time.
        fields[7] = "show-time-unit";
        // Slot C gets an empty key and record, so only A and B take part.
        AdHelper.tryShowAd(gallery, "show-time-a", String.join(",", fields),
                "show-time-b", setting("collage12"), "", "");
        idle();
        assertEquals(9999, shown("show-time-a"));
        // The failed show-time load of slot A passes the turn to slot B within this same call,
        // with no second tryShowAd.
        assertEquals(1, shown("show-time-b"));
    }

    @Test
    public void dailyShownAndClickLimitsMoveTheWaterfallOn() {
        offenses gallery = openLauncher();
        // Today's show counter of slot A is preset to the daily shown limit that thiruvalluvar
        // parses from A's record, so A starts already at its cap.
        prefs().edit().putLong(today("therapists", setting("talib")),
                new thiruvalluvar(setting("collage11")).dailyShownLimit).apply();
        // tryShowAd still returns true because a lower slot can take over, and B shows.
        assertTrue(tryShowGallerySlots(gallery));
        idle();
        assertEquals(1, shown(setting("exim")));

        // B's click counter is now pinned at its daily click limit, so B is passed over as well
        // and C shows; A stays capped from the step above.
        prefs().edit().putLong(today("mere", setting("exim")),
                new thiruvalluvar(setting("collage12")).dailyClickLimit).apply();
        assertTrue(tryShowGallerySlots(gallery));
        idle();
        assertEquals(1, shown(setting("dindayal")));
    }

    @Test
    public void frequencyRuleWaitsForTheStartDelayThenEveryInterval() {
        offenses gallery = openLauncher();
        String[] fields = setting("collage11").split(",");
        // Fields 3 and 4 act here as start delay and interval: a delay of 2 and an interval of 3.
        fields[3] = "2";
        fields[4] = "3";
        fields[7] = "frequency-unit";
        String slot = String.join(",", fields);
        StringBuilder shownAfterEachTry = new StringBuilder();
        // Six tries trace as follows: tries 1 and 2 fall inside the delay, try 3 shows, tries 4
        // and 5 wait out the interval, and try 6 shows, giving 0,0,1,1,1,2.
        for (int i = 0; i < 6; i++) {
            AdHelper.tryShowAd(gallery, "frequency", slot, "", "", "", "");
            idle();
            shownAfterEachTry.append(shown("frequency"));
        }
        assertEquals("001112", shownAfterEachTry.toString());
    }

    @Test
    public void administerTurnsEveryAdOff() {
        // Written before opening, so the flag is already in place when the launcher starts.
        prefs().edit().putLong("administer", 1).apply();
        offenses gallery = openLauncher();
        browse(gallery);
        // No show happens during browsing, not even on the overall counter.
        assertEquals(0, shown(setting("lauderdale")));
        assertFalse(tryShowGallerySlots(gallery));
    }

    @Test
    public void pitcairnPercentageDecidesWhetherAdsAreOn() {
        offenses gallery = openLauncher();
        String config = setting("pitcairn");
        // Rewrites only the nolan:<number> part of the pitcairn setting and leaves the rest as
        // stored: 0 here, 100 below.
        prefs().edit().putString("pitcairn", config.replaceAll("nolan:\\d+", "nolan:0")).apply();
        // initialize is run again after each edit, so that the next tryShowAd works from the
        // edited setting.
        AdHelper.initialize(gallery);
        assertFalse(tryShowGallerySlots(gallery));

        prefs().edit().putString("pitcairn", config.replaceAll("nolan:\\d+", "nolan:100")).apply();
        AdHelper.initialize(gallery);
        assertTrue(tryShowGallerySlots(gallery));
    }

    @Test
    public void unityUnitIsGameIdHashPlacementIdAndOneShowCountsOnce() {
        offenses gallery = openLauncher();
        String[] fields = setting("collage13").split(",");
        // A delay of 0 and an interval of 1 let every try show.
        fields[3] = "0";
        fields[4] = "1";
        String unitySlot = String.join(",", fields);
        AdHelper.tryShowAd(gallery, "unity", unitySlot, "", "", "", "");
        idle();
        // One show counts once, on both the slot's counter and the lauderdale one.
        assertEquals(1, shown("unity"));
        assertEquals(1, shown(setting("lauderdale")));

        // The shown placement is spent: the next try loads it again before it can show.
        AdHelper.tryShowAd(gallery, "unity", unitySlot, "", "", "", "");
        // Read before idling, while the reload is still in flight, so the count has not moved yet.
        assertEquals(1, shown("unity"));
        idle();

        // With the # removed, the unit no longer splits into game ID and placement ID, and nothing
        // may show.
        AdHelper.tryShowAd(gallery, "unity-no-placement", unitySlot.replace("#", ""), "", "", "", "");
        idle();
        assertEquals(0, shown("unity-no-placement"));
        // A well-formed unit right afterwards shows again, so the bad unit left nothing stuck.
        AdHelper.tryShowAd(gallery, "after-no-placement", unitySlot, "", "", "", "");
        idle();
        assertEquals(1, shown("after-no-placement"));
    }

    @Test
    public void shortOrNonNumericSlotRecordLeavesTheSlotEmpty() {
        offenses gallery = openLauncher();
        String[] fields = setting("collage11").split(",");
        // Keeps only fields 0 to 6, one short of index 7, so slot A stays empty and B takes over.
        String shortRecord = String.join(",", Arrays.copyOf(fields, 7));
        AdHelper.tryShowAd(gallery, "short", shortRecord, "after-short", setting("collage12"), "", "");
        idle();
        assertEquals(1, shown("after-short"));

        // Field 1 must parse as a number; a word there empties the slot in the same way.
        fields[1] = "five";
        AdHelper.tryShowAd(gallery, "non-numeric", String.join(",", fields),
                "after-non-numeric", setting("collage12"), "", "");
        idle();
        assertEquals(1, shown("after-non-numeric"));
    }
}
