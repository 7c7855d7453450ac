/*
 * Robolectric tests of the two wallpaper setter screens. Each screen is started with image 3 in
 * its intent and must set the wallpaper during setup, toast the outcome, and finish when its back
 * button is clicked. The newer screen is checked through the wallpaper manager's record of
 * resource wallpapers, and the legacy one through the bitmap stored for the system wallpaper. A
 * shadow whose setters always throw checks that both screens toast cancel when setting fails.
 */
package com.velvotix.birdsofpreywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

    /** A wallpaper service that fails to take any wallpaper. */
    @Implements(WallpaperManager.class)
    public static class FailingWallpaperManager {
        @Implementation
        protected int setResource(int resid, int which) throws IOException {
            throw new IOException();
        }

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            throw new IOException();
        }
    }

    private static <T extends Activity> T startWithImage3(Class<T> activityClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        intent.putExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, 3);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    private static void assertToast(int text) {
        // Only the most recent toast is compared; getString turns the resource id into the text
        // the user sees.
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsChosenImageAsWallpaperAndBackFinishes() {
        SetWallpaperActivity activity = startWithImage3(SetWallpaperActivity.class);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        // main_3 must be set and main_2 must not be, which shows that extra 3 picked exactly the
        // third drawable.
        assertTrue(wallpaperManager.hasResourceWallpaper(R.drawable.main_3));
        assertFalse(wallpaperManager.hasResourceWallpaper(R.drawable.main_2));
        assertToast(R.string.toast_success);

        // The wallpaper was already set during setup; the back button only has to finish the
        // activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void legacySetsChosenImageAsWallpaperBitmapAndBackFinishes() {
        SetWallpaperActivityLegacy activity = startWithImage3(SetWallpaperActivityLegacy.class);

        // The legacy screen sets a bitmap rather than a resource, so the check is only that a
        // system-wallpaper bitmap was stored.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertToast(R.string.toast_success);

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = FailingWallpaperManager.class)
    public void failingToSetTellsWallpaperNotChanged() {
        startWithImage3(SetWallpaperActivity.class);
        assertToast(R.string.toast_cancel);

        // The toast record outlives the first activity, so it is cleared first; otherwise the
        // first screen's toast could pass the check for the second.
        ShadowToast.reset();
        startWithImage3(SetWallpaperActivityLegacy.class);
        assertToast(R.string.toast_cancel);
    }
}
