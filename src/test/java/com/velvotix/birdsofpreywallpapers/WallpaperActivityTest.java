/*
 * Robolectric tests of the main gallery screen. At start it shows all 25 wallpaper thumbnails with
 * the second one selected, shows a welcome dialog on the first start only, and offers how-to and
 * zoom menu items. Choosing a thumbnail and pressing the set button, or long-pressing a thumbnail,
 * opens a confirm dialog. Confirming starts the setter with the image number counted from 1 and
 * vibrates for 50 ms; declining toasts cancel. The helpers locate the gallery and open that dialog
 * so each test starts from the same state.
 */
package com.velvotix.birdsofpreywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    private static WallpaperActivity start() {
        return Robolectric.buildActivity(WallpaperActivity.class).setup().get();
    }

    private static Gallery gallery(WallpaperActivity activity) {
        // The gallery is found as the first child of the thumbnails wrapper, so putting another
        // view before it in that layout breaks every test here.
        return (Gallery) ((LinearLayout) activity.findViewById(R.id.thumbnails_wrapper)).getChildAt(0);
    }

    private static AlertDialog openSetWallpaperDialogOnImage(WallpaperActivity activity, int position) {
        // Idling the main looper runs whatever setSelection left queued, so the activity sees the
        // new selection before the button is clicked.
        gallery(activity).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.set_as_wallpaper).performClick();
        // The title check makes the helper fail at once if the click opened some other dialog,
        // such as the welcome one left over from startup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.wallpaper_dialog_title), shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void startShowsGalleryOfAllImagesWithSecondSelected() {
        WallpaperActivity activity = start();

        assertTrue(activity.getApplication() instanceof WallpaperApplication);
        Gallery gallery = gallery(activity);
        assertTrue(gallery instanceof WallpaperGallery);
        // Position 1 is selected by default and holds main_2, so positions count from 0 while
        // drawable names count from 1: position p is main_(p+1).
        assertEquals(25, gallery.getCount());
        assertEquals(1, gallery.getSelectedItemPosition());
        assertEquals(R.drawable.main_2, gallery.getItemAtPosition(1));
        assertEquals("Set as wallpaper", ((Button) activity.findViewById(R.id.set_as_wallpaper)).getText().toString());
    }

    @Test
    public void welcomeDialogShowsOnFirstStartOnlyAndItsButtonClosesIt() {
        start();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        assertEquals("Welcome", shadowOf(welcome).getTitle());
        assertTrue(((TextView) welcome.findViewById(R.id.text)).getText().toString().startsWith("Thanks for choosing"));

        welcome.findViewById(R.id.confirm).performClick();
        assertFalse(welcome.isShowing());

        // A second start in the same test must not show a new dialog, so the first start has to be
        // remembered beyond the first activity instance.
        start();
        assertSame(welcome, ShadowDialog.getLatestDialog());
    }

    @Test
    public void howToMenuItemShowsHowToDialogAndItsButtonClosesIt() {
        WallpaperActivity activity = start();
        // Closes the welcome dialog from startup so the how-to dialog is the only one left
        // showing.
        ShadowDialog.getLatestDialog().dismiss();

        // clickMenuItem takes an item id: the how-to item must have id 1, while the zoom item
        // below is found by its resource id.
        assertTrue(shadowOf(activity).clickMenuItem(1));
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertTrue(howTo.isShowing());
        assertEquals("How To Use", shadowOf(howTo).getTitle());

        howTo.findViewById(R.id.confirm).performClick();
        assertFalse(howTo.isShowing());
    }

    @Test
    public void confirmingStartsSetterWithSelectedImageAndVibrates() {
        WallpaperActivity activity = start();
        // Position 4 is main_5, so the setter must receive image number 5.
        AlertDialog dialog = openSetWallpaperDialogOnImage(activity, 4);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click queued on the main looper before the started intent and the
        // vibration are read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, 0));
        // Confirming must show no toast; only the decline path toasts.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The vibrator shadow reports the duration last asked for, which must be 50 ms.
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void decliningToastsCancelAndStartsNothing() {
        WallpaperActivity activity = start();
        AlertDialog dialog = openSetWallpaperDialogOnImage(activity, 4);

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.toast_cancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnThumbnailOpensSetWallpaperDialog() {
        WallpaperActivity activity = start();
        Gallery gallery = gallery(activity);

        // Calls the long-click listener directly, with position 1 and id 1, so this checks only
        // what the listener does, not that a touch reaches it.
        gallery.getOnItemLongClickListener().onItemLongClick(gallery, gallery.getSelectedView(), 1, 1);

        assertEquals(activity.getString(R.string.wallpaper_dialog_title), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void zoomMenuItemShowsSelectedImageFullScreen() {
        WallpaperActivity activity = start();

        // The test selects nothing, so the default position 1 is zoomed and the full-screen screen
        // must receive image number 2.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menuZoom));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(FullscreenImageActivity.KEY_IMAGE_TO_SHOW, 0));
    }
}
