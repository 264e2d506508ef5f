/*
 * Stand-in for the host, not for the app: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * method signatures, which the SDK 35 android-all jar lacks, so WallpaperManager could not even load under the run
 * (NoClassDefFoundError). Only the member that shadow calls; the app never uses it.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
