/*
 * Robolectric tests of the full-screen image screens. Each test starts the activity with image 3
 * in its intent, then checks from the colour at the middle of the picture that the shown image is
 * that wallpaper. For the zoomable screen, synthetic touches then drive one-finger zoom, pan and a
 * menu reset, while the test reads the zoom state out of the activity by reflection. Native
 * graphics mode makes decoding and drawing yield real pixels, which the colour comparisons rely
 * on.
 */
package com.velvotix.birdsofpreywallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sonyericsson.zoom.DynamicZoomControl;
import com.sonyericsson.zoom.ImageZoomView;
import com.sonyericsson.zoom.ZoomState;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullscreenImageActivityTest {

    /**
     * setup() runs the activity through create, start, resume and visible, so its views are
     * attached and sized before a test measures or draws them.
     */
    private static <T extends Activity> T startWithImage3(Class<T> activityClass) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        intent.putExtra(FullscreenImageActivity.KEY_IMAGE_TO_SHOW, 3);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The colour at the middle of an image: each wallpaper has one of its own. */
    private static int middleColour(Bitmap bitmap) {
        // Integer halving picks the pixel: for a 1080×1920 bitmap that is (540, 960).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int middleColourOfImage3() {
        // The expected colour comes straight from main_3, the drawable that image number 3 must
        // map to.
        return middleColour(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.main_3));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and dispatch is synchronous, so an
        // assertion on the next line already sees the effect.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static ZoomState zoomState(FullscreenImageActivity activity) throws Exception {
        // mZoomControl is private in the activity, so the test reaches it by reflection; renaming
        // that field breaks this test at run time, not at compile time.
        Field control = FullscreenImageActivity.class.getDeclaredField("mZoomControl");
        control.setAccessible(true);
        return ((DynamicZoomControl) control.get(activity)).getZoomState();
    }

    @Test
    public void showsChosenImageAndZoomsWithOneFinger() throws Exception {
        FullscreenImageActivity activity = startWithImage3(FullscreenImageActivity.class);
        ImageZoomView view = (ImageZoomView) activity.findViewById(R.id.zoomview);
        // Renders the view into a bitmap of its own size; at zoom 1 and pan 0.5 the middle of the
        // view shows the middle of the image, so the two middle colours must match.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(middleColourOfImage3(), middleColour(shown));

        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // The same ZoomState object is read throughout, so later reads see every change the
        // touches make.
        ZoomState state = zoomState(activity);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Advancing the paused main looper past the long-press timeout, with 50 ms to spare, runs
        // the delayed callback that puts the touch into zoom mode; without it the move below would
        // pan instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        // Dragging up a quarter of the view's height zooms in by 20 to the power 0.25, about 2.11,
        // given the listener's 20× per full view height.
        touch(view, MotionEvent.ACTION_MOVE, x, y - view.getHeight() / 4f);
        touch(view, MotionEvent.ACTION_UP, x, y - view.getHeight() / 4f);
        float zoomed = state.getZoom();
        assertTrue(zoomed > 1f);

        // No looper time passes between this down and the moves, so the long-press callback cannot
        // fire and the drag pans.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // This first move already exceeds the touch slop, switches to pan and pans by a quarter
        // width; the next move pans a further quarter, and dragging right lowers panX.
        touch(view, MotionEvent.ACTION_MOVE, x + view.getWidth() / 4f, y);
        touch(view, MotionEvent.ACTION_MOVE, x + view.getWidth() / 2f, y);
        touch(view, MotionEvent.ACTION_UP, x + view.getWidth() / 2f, y);
        assertTrue(state.getPanX() < 0.5f);
        // Panning must leave the zoom exactly as it was, hence a delta of 0.
        assertEquals(zoomed, state.getZoom(), 0f);

        // Clicking the menu item with id 0 must undo both the zoom and the pan.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(1f, state.getZoom(), 0f);
        assertEquals(0.5f, state.getPanX(), 0f);
        assertEquals(0.5f, state.getPanY(), 0f);
    }

    @Test
    public void legacyModeShowsChosenImage() {
        FullscreenImageActivityLegacyMode activity = startWithImage3(FullscreenImageActivityLegacyMode.class);

        // The legacy screen's content is expected to be a single ImageView holding a
        // BitmapDrawable; the casts fail the test if that layout changes.
        ImageView view = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(middleColourOfImage3(), middleColour(((BitmapDrawable) view.getDrawable()).getBitmap()));
    }
}
