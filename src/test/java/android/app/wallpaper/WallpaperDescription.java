// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the
// SDK 35 framework lacks; without it WallpaperManager cannot load under Robolectric on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
