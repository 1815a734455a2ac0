/*
 * Robolectric tests of ashland, the screen that opens after a wallpaper is set or saved from the
 * launcher. Each test reaches it either through afterSet, which clicks nrupadh and checks that
 * ashland was started, or by building it directly with launchAgain. The preferences "administer"
 * and "set_or_save_count" are written before a screen is made, so the screen reads them while
 * starting. The rotating R.id.fares text shows that some launch state lives outside any one
 * instance.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

import static com.DorroDor.abstractwallpaper.flowerwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ashlandTest {
    /** Sets a wallpaper from the launcher, which opens ashland. */
    private static ActivityController<ashland> afterSet() {
        offenses gallery = openLauncher();
        gallery.findViewById(R.id.nrupadh).performClick();
        return startNext(gallery, ashland.class);
    }

    private static ashland launchAgain() {
        // No intent is passed, and each call makes a new instance that counts as one more launch.
        ashland screen = Robolectric.buildActivity(ashland.class).setup().get();
        idle();
        return screen;
    }

    private static Uri clickControl(ashland screen) {
        screen.findViewById(R.id.sister).performClick();
        // Returns the data Uri of the intent the click started; it throws if the click started
        // nothing.
        return shadowOf(screen).getNextStartedActivity().getData();
    }

    @Test
    public void showsItsTextsAndRotatesTheControlOverLaunches() {
        ashland first = afterSet().get();
        assertEquals(setting("hilfiger"), text(first, R.id.utmost));
        assertEquals(setting("trucking"), text(first, R.id.wilder));
        assertEquals(setting("yogit"), text(first, R.id.wants));
        assertEquals(setting("grouping"), text(first, R.id.sister));

        StringBuilder notes = new StringBuilder(text(first, R.id.fares));
        // Launches 2 to 4, on top of the first, give four notes that cycle through three texts and
        // come back to the first.
        for (int launch = 2; launch <= 4; launch++) {
            notes.append('|').append(text(launchAgain(), R.id.fares));
        }
        assertEquals(String.join("|", setting("ascertain"), setting("operators"), setting("responds"),
                setting("ascertain")), notes.toString());

        // With ads switched off, odd launches take the web link and even ones the next screen.
        prefs().edit().putLong("administer", 1).apply();
        assertEquals(setting("operators"), text(launchAgain(), R.id.fares));
        assertEquals(setting("responds"), text(launchAgain(), R.id.fares));
    }

    @Test
    public void storeActionOpensTheStoreAppWhenItResolvesElseTheWebFallback() {
        ashland screen = afterSet().get();
        // With no app resolving the store link, the click falls back to the espresso prefix plus
        // this package's name.
        assertEquals(Uri.parse(setting("espresso") + screen.getPackageName()), clickControl(screen));
        assertEquals(setting("represent"), setting("upright"));

        // From here an app claims the shocks links, so the same click is routed to that app.
        installStoreApp();
        screen.findViewById(R.id.sister).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("kramer"), store.getComponent().getPackageName());
        assertEquals(Uri.parse(setting("shocks") + screen.getPackageName()), store.getData());
    }

    @Test
    public void webActionTakesTheDigitsOrOtherPrefixAndTheScreenClosesOnReturn() {
        // Written before afterSet, this count puts the screen on its web action.
        prefs().edit().putLong("set_or_save_count", 1).apply();
        ActivityController<ashland> controller = afterSet();
        ashland screen = controller.get();
        assertEquals(Uri.parse(setting("greenhouse") + setting("indicated")), clickControl(screen));

        // An all-digit value switches the prefix from greenhouse to pipelines.
        prefs().edit().putString("indicated", "12345").apply();
        assertEquals(Uri.parse(setting("pipelines") + "12345"), clickControl(screen));

        // Coming back after leaving the screen for the web page closes it.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nextActionOpensMoreAppsAndTheScreenClosesOnReturnFromIt() {
        prefs().edit().putLong("set_or_save_count", 2).apply();
        ActivityController<ashland> controller = afterSet();
        ashland screen = controller.get();
        // Pausing and resuming before any click must not close the screen.
        controller.pause().resume();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.sister).performClick();
        // Paused before polski is checked and built, as when the next screen covers this one;
        // resuming then closes ashland.
        controller.pause();
        startNext(screen, polski.class);
        controller.resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void buttonsShowAnInterstitialOrClose() {
        ActivityController<ashland> controller = afterSet();
        ashland screen = controller.get();
        // With ads on, wants shows the interstitial under switchfoot instead of closing, so the
        // screen stays open until it resumes.
        screen.findViewById(R.id.wants).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, count("therapists", setting("switchfoot")));
        controller.pause().resume();
        assertTrue(screen.isFinishing());

        // With ads off, the same button closes the screen at once.
        prefs().edit().putLong("administer", 1).apply();
        ashland noAds = launchAgain();
        noAds.findViewById(R.id.wants).performClick();
        assertTrue(noAds.isFinishing());

        ashland closing = launchAgain();
        // cramer closes the screen without any ad.
        closing.findViewById(R.id.cramer).performClick();
        assertTrue(closing.isFinishing());
    }
}
