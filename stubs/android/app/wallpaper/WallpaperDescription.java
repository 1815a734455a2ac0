// Stand-in: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
// Android 15 jar lacks; without it, setting a wallpaper dies with NoClassDefFoundError.
package android.app.wallpaper;

/**
 * Empty, unlike Android's class.
 */
public final class WallpaperDescription {
}
