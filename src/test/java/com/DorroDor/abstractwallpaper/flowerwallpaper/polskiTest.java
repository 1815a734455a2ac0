/*
 * Robolectric tests of polski, a screen of eight entries plus a heading text and an exit control;
 * each entry has a title, an image link and a caption. The arrays run in parallel, so index i ties
 * TITLES[i] to TITLE_KEYS[i] and IMAGES[i] to LINK_KEYS[i]; editing one array means editing its
 * partner.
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

@RunWith(RobolectricTestRunner.class)
public class polskiTest {
    private static final int[] TITLES = {R.id.highbeam, R.id.valmikivalmik, R.id.closed, R.id.upload,
            R.id.circles, R.id.heinz, R.id.genomic, R.id.filling};
    private static final String[] TITLE_KEYS = {"insulated", "banned", "piracy", "akram", "fiona", "tive",
            "kinda", "sedona"};
    private static final int[] IMAGES = {R.id.livecam, R.id.travel, R.id.shortly, R.id.databases,
            R.id.bosses, R.id.abhyudaya, R.id.padmesh, R.id.dickson};
    private static final String[] LINK_KEYS = {"gigantic", "egaiarasu", "yahoo", "peaks", "milan", "kareem",
            "breed", "ambitious"};
    private static final int[] CAPTIONS = {R.id.endorse, R.id.credited, R.id.cerevisiae, R.id.champaign,
            R.id.belize, R.id.alumni, R.id.webmaster, R.id.traders};

    private static polski open() {
        // The launcher is opened first, then polski is built directly with no intent.
        openLauncher();
        return Robolectric.buildActivity(polski.class).setup().get();
    }

    @Test
    public void showsEightEntriesAndExits() {
        polski screen = open();
        for (int i = 0; i < 8; i++) {
            assertEquals(setting(TITLE_KEYS[i]), text(screen, TITLES[i]));
            // Every caption shows the same evaluate text.
            assertEquals(setting("evaluate"), text(screen, CAPTIONS[i]));
        }
        assertEquals(setting("miles"), text(screen, R.id.jagjeevan));

        screen.findViewById(R.id.midget).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachImageOpensItsLinkInTheStoreAppWhenItResolvesElseTheFallback() {
        polski screen = open();
        for (int i = 0; i < 8; i++) {
            screen.findViewById(IMAGES[i]).performClick();
            // No store app is installed yet, so each click falls back to the espresso prefix plus
            // the value of its link key.
            assertEquals(Uri.parse(setting("espresso") + setting(LINK_KEYS[i])),
                    shadowOf(screen).getNextStartedActivity().getData());
        }

        // After this only livecam is clicked again, and it now opens the kramer app with the
        // shocks prefix.
        installStoreApp();
        screen.findViewById(R.id.livecam).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(setting("kramer"), store.getComponent().getPackageName());
        assertEquals(Uri.parse(setting("shocks") + setting("gigantic")), store.getData());
    }
}
