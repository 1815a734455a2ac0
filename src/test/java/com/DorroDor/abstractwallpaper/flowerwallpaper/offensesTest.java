/*
 * Robolectric tests of offenses, the launcher gallery: its thumbnails and preview, setting a
 * wallpaper, saving a JPEG to Downloads and sharing through MediaStore. Native graphics make
 * bitmaps hold real pixels. Colours are checked at the centre pixel against the drawable the
 * gallery would use, which wallpaperColour finds from the shines array and the resource type in
 * setting("mans"). Storage permissions are granted or denied on the application before the
 * launcher opens, and the screen that follows a set or save is checked with startNext.
 */
package com.DorroDor.abstractwallpaper.flowerwallpaper;

import static com.DorroDor.abstractwallpaper.flowerwallpaper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class offensesTest {
    /**
     * The two storage permissions the save and share paths need; they are granted or denied
     * together.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static int wallpaperColour(offenses gallery, int position) {
        Resources res = gallery.getResources();
        // getIdentifier looks up the resource named by the shines entry at this position, of type
        // setting("mans"), and returns 0 when none matches.
        int id = res.getIdentifier(res.getStringArray(R.array.shines)[position], setting("mans"),
                gallery.getPackageName());
        return centre(BitmapFactory.decodeResource(res, id));
    }

    /** JPEG is lossy: each channel of the centre may differ a little. */
    private static void assertJpegOf(int colour, Bitmap jpeg) {
        int centre = centre(jpeg);
        for (int shift = 0; shift < 24; shift += 8) {
            // Shifts 0, 8 and 16 take the blue, green and red bytes of an ARGB int, and each
            // channel may be off by up to 8; alpha is not compared.
            assertEquals(colour >> shift & 0xFF, centre >> shift & 0xFF, 8);
        }
    }

    private static int previewColour(offenses gallery) {
        ImageView preview = gallery.findViewById(R.id.bose);
        // Returns 0 while no drawable is set, so idleUntil keeps waiting for the preview to load.
        return preview.getDrawable() == null ? 0
                : centre(((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    @Test
    public void openShowsThumbnailsAndTheSelectedWallpaperInThePreview() throws Exception {
        offenses gallery = openLauncher();
        Gallery comb = gallery.findViewById(R.id.comb);
        // There is one gallery item per entry of the ribbon array.
        assertEquals(gallery.getResources().getStringArray(R.array.ribbon).length, comb.getCount());
        assertNotNull(((ImageView) comb.getSelectedView()).getDrawable());

        idleUntil(() -> previewColour(gallery) == wallpaperColour(gallery, 0));
        comb.setSelection(1);
        idleUntil(() -> previewColour(gallery) == wallpaperColour(gallery, 1));
        // The two wallpapers must differ, or the second wait would prove nothing.
        assertNotEquals(wallpaperColour(gallery, 0), wallpaperColour(gallery, 1));
    }

    @Test
    public void setWallpaperSetsTheSelectedImageCountsAndOpensAshland() {
        offenses gallery = openLauncher();
        gallery.findViewById(R.id.nrupadh).performClick();

        WallpaperManager wallpapers = WallpaperManager.getInstance(gallery);
        assertEquals(wallpaperColour(gallery, 0),
                centre(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals(setting("trucking"), setting("lakers"));
        // bishops and energy each read 1 after a single set.
        assertEquals(1, prefs().getLong("bishops", 0));
        assertEquals(1, prefs().getLong("energy", 0));
        startNext(gallery, ashland.class);
    }

    @Test
    public void saveWithPermissionWritesJpegToDownloadsAndShowsItsPath() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        offenses gallery = openLauncher();
        gallery.findViewById(R.id.baalaark).performClick();
        idle();

        // Exactly one file is expected in the public Downloads directory.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        String name = saved[0].getName();
        // The file name starts with the shore setting minus its spaces and contains the image's
        // shines name.
        assertTrue(name.startsWith(setting("shore").replace(" ", "")));
        assertTrue(name.contains(gallery.getResources().getStringArray(R.array.shines)[0]));
        assertJpegOf(wallpaperColour(gallery, 0), BitmapFactory.decodeFile(saved[0].getPath()));

        ashland after = startNext(gallery, ashland.class).get();
        // ashland's wilder text shows the inhibitor prefix followed by the saved file's name.
        assertEquals(setting("inhibitor") + name,
                ((TextView) after.findViewById(R.id.wilder)).getText().toString());
    }

    @Test
    public void saveRefusedSavesNothingAndOpensNothing() {
        shadowOf(app()).denyPermissions(STORAGE);
        offenses gallery = openLauncher();
        gallery.findViewById(R.id.baalaark).performClick();
        refusePermissions(gallery);

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // listFiles returns null when the directory does not exist, so either null or an empty
        // listing means nothing was saved.
        assertTrue(downloads.listFiles() == null || downloads.listFiles().length == 0);
        // Drains every activity started from the gallery, checking that none of them is ashland.
        for (Intent started; (started = shadowOf(gallery).getNextStartedActivity()) != null; ) {
            assertNotEquals(ashland.class.getName(), String.valueOf(started.getComponent()));
        }
    }

    @Test
    public void shareWithPermissionPutsTheImageInMediaStoreAndOpensAChooser() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        offenses gallery = openLauncher();
        gallery.findViewById(R.id.comprise).performClick();
        idle();

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(setting("recent"), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The shared Uri sits in EXTRA_STREAM of the intent wrapped inside the chooser's
        // EXTRA_INTENT.
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(MediaStore.AUTHORITY, shared.getAuthority());
        // Reading the Uri back through the content resolver checks that the stored content decodes
        // to the selected image.
        try (InputStream in = gallery.getContentResolver().openInputStream(shared)) {
            assertJpegOf(wallpaperColour(gallery, 0), BitmapFactory.decodeStream(in));
        }
    }
}
