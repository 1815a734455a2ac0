/*
 * Shared helpers for the Robolectric tests: they start activities the way the app does, let the
 * main looper run, and read the app's shared preferences file "scotsbling". That file holds both
 * the text settings the tests compare against and the daily show and click counters. openLauncher
 * is the usual first call; startNext, refusePermissions and installStoreApp then work from what a
 * screen started or from what can resolve. Counter keys follow today(kind, slotKey), so a counter
 * is only found on the day it was written.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Test helper: starts screens as the launcher and the app start them, and reads what they stored. */
final class Screens {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("scotsbling", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is absent, so a caller comparing strings gets null rather than an
     * exception.
     */
    static String setting(String key) {
        return prefs().getString(key, null);
    }

    /** Starts the activity that the manifest names as the launcher. */
    static offenses openLauncher() {
        // Uses the manifest's launch intent rather than a hard-coded class, and the assert fails
        // if the launcher is not offenses.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(offenses.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start and resume, with the launch intent as
        // its intent.
        offenses gallery = Robolectric.buildActivity(offenses.class, launch).setup().get();
        idle();
        return gallery;
    }

    static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or when a different activity was; with a null intent the
        // message reads "got null".
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        // Builds the expected class from the very intent that was started, so that intent's extras
        // and data reach it.
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        idle();
        return controller;
    }

    /** Refuses the storage permissions that Dexter asks for after the last click. */
    static void refusePermissions(Activity from) {
        DexterActivity dexter = startNext(from, DexterActivity.class).get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // One PERMISSION_DENIED entry per requested permission, so the result array lines up with
        // the request.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Delivers the refusal straight to Dexter's activity, as the system would after the
        // dialog.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
    }

    static void idle() {
        // Advances the main looper's clock by 50 ms and runs the tasks that fall due, including
        // delayed posts up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds of 50 ms looper time plus 10 ms of real sleep, about 3 s of real
        // time, so work on real background threads can finish and post back.
        for (int i = 0; i < 300; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int centre(Bitmap bitmap) {
        // Integer division picks the middle pixel; a 5×3 bitmap gives (2, 1).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The key of today's shown ("therapists") or click ("mere") counter of a slot. */
    static String today(String kind, String slotKey) {
        // java.sql.Date prints the local date as yyyy-mm-dd, and dropping the dashes gives kind +
        // yyyymmdd + slotKey, so counters roll over at local midnight.
        return kind + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + slotKey;
    }

    static long count(String kind, String slotKey) {
        return prefs().getLong(today(kind, slotKey), 0);
    }

    /** An app with the package that "kramer" names, able to view the "shocks" links. */
    static void installStoreApp() {
        String store = setting("kramer");
        // The component is the store package plus ".Details"; it only has to exist so the intent
        // filter can attach to it.
        ComponentName details = new ComponentName(store, store + ".Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter matches the scheme of the shocks link, so VIEW intents for those links
        // resolve to this app.
        filter.addDataScheme(Uri.parse(setting("shocks")).getScheme());
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(details);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(details, filter);
    }
}
