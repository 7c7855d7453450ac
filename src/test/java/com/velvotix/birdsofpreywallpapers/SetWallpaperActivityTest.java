package com.velvotix.birdsofpreywallpapers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

    private static <T extends Activity> T startWithImage3(Class<T> activityClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        intent.putExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, 3);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    @Test
    public void setsChosenImageAsWallpaperAndBackFinishes() {
        SetWallpaperActivity activity = startWithImage3(SetWallpaperActivity.class);

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        assertTrue(wallpaperManager.hasResourceWallpaper(R.drawable.main_3));
        assertFalse(wallpaperManager.hasResourceWallpaper(R.drawable.main_2));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void legacySetsChosenImageAsWallpaperBitmap() {
        SetWallpaperActivityLegacy activity = startWithImage3(SetWallpaperActivityLegacy.class);

        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
