/*
 * Finds the launcher entry of the app's own package through the package manager and starts
 * whatever activity it names. It then prints the application class, the screen and app name, the
 * thumbnail count, the selected thumbnail counted from 1, the main button's text, and the title of
 * any dialog still showing.
 */
package com.velvotix.birdsofpreywallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher would, with Robolectric as the Android host, and prints
 * what the screen shows. Not a test: run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry decides the class; if there is none this is null, and the
        // calls below throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();

        // The gallery is taken as the first child of the thumbnails wrapper layout, as the
        // activity tests also assume.
        Gallery gallery = (Gallery) ((LinearLayout) activity.findViewById(R.id.thumbnails_wrapper)).getChildAt(0);
        // May be null when nothing has shown a dialog; the check below covers that and a dismissed
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Application: " + activity.getApplication().getClass().getSimpleName());
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " of " + activity.getString(R.string.app_name));
        // Adds 1 so the printout counts from 1: selected position 1 prints as 2.
        System.out.println("Thumbnails: " + gallery.getCount() + ", selected: " + (gallery.getSelectedItemPosition() + 1));
        System.out.println("Button: " + ((Button) activity.findViewById(R.id.set_as_wallpaper)).getText());
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog up: " + shadowOf(dialog).getTitle());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch) {
        try {
            // The launch intent names the class as a string, so it is loaded by name. The cast is
            // unchecked, so nothing here confirms the class is an Activity. A class that cannot be
            // found is rethrown as IllegalStateException.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
