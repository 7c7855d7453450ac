/*
 * Shows one bundled drawable full screen with one-finger zoom. onCreate turns an int extra into
 * the drawable name main_<n>, decodes that drawable to a bitmap, and joins three objects: the
 * DynamicZoomControl owns a zoom state, the ImageZoomView draws the bitmap through that state, and
 * the LongPressZoomListener turns touches into calls on the control. The menu and onCreate both
 * reset the state through resetZoomState, and onDestroy frees the bitmap and unhooks the listener
 * and the observers.
 */
package com.velvotix.birdsofpreywallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.sonyericsson.zoom.DynamicZoomControl;
import com.sonyericsson.zoom.ImageZoomView;
import com.sonyericsson.zoom.LongPressZoomListener;

public class FullscreenImageActivity extends Activity {
    private static final int MENU_ID_RESET = 0;
    
    private Context mContext;
    private ImageZoomView mZoomView;
    private LongPressZoomListener mZoomListener;
    private DynamicZoomControl mZoomControl;
    private Bitmap mBitmap;
    
    protected static final String KEY_IMAGE_TO_SHOW = "com.velvotix.birdsofpreywallpapers.image_to_show";
    protected static final int IMAGE_TO_SHOW = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_image);
        mContext = this;
        mZoomControl = new DynamicZoomControl();

        // A missing extra falls back to IMAGE_TO_SHOW, so with no extra this shows main_1, and an
        // extra of 3 shows main_3.
        int imageToShow = getIntent().getIntExtra(KEY_IMAGE_TO_SHOW, IMAGE_TO_SHOW);    	        
        Resources resources = getResources();
        String name = "main_" + imageToShow;
        // The id is looked up by name at runtime, so a drawable called main_<n> must exist in this
        // package for the decode below to find an image.
        int imageId = resources.getIdentifier(name, "drawable", "com.velvotix.birdsofpreywallpapers");        
        mBitmap = BitmapFactory.decodeResource(getResources(), imageId);

        mZoomListener = new LongPressZoomListener(getApplicationContext());
        mZoomListener.setZoomControl(mZoomControl);

        mZoomView = (ImageZoomView) findViewById(R.id.zoomview);
        mZoomView.setZoomState(mZoomControl.getZoomState());
        mZoomView.setImage(mBitmap);
        mZoomView.setOnTouchListener(mZoomListener);

        // This is read from the view only after the zoom state and the image have been handed to
        // it above, so keep it after those calls.
        mZoomControl.setAspectQuotient(mZoomView.getAspectQuotient());

        // Starts the view at pan 0.5 on both axes and zoom 1, so the first draw does not depend on
        // the zoom state's defaults.
        resetZoomState();
        makeToast("Long-press with one finger to zoom.");
    }

	private void makeToast(CharSequence text) {
		int duration = Toast.LENGTH_SHORT;
		// Messages over 30 characters stay up longer, so the 35-character zoom hint gets
		// LENGTH_LONG.
		if(text.length() > 30) {
			duration = Toast.LENGTH_LONG;
		}
		
		Toast toast = Toast.makeText(mContext, text, duration);
		toast.show();	
	}    
	
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap's pixels, which the view still references, so this belongs only in
        // onDestroy, when the view is no longer drawn.
        mBitmap.recycle();

        mZoomView.setOnTouchListener(null);
        // Drops every observer of the shared zoom state so it keeps no references once the
        // activity is gone.
        mZoomControl.getZoomState().deleteObservers();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ID_RESET, 2, "Reset Zoom");
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case MENU_ID_RESET:
            resetZoomState();
            break;

        default:
            break;
        }
        // Reset is handled above and then, like any other item, falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void resetZoomState() {
        mZoomControl.getZoomState().setPanX(0.5f);
        mZoomControl.getZoomState().setPanY(0.5f);
        mZoomControl.getZoomState().setZoom(1f);
        mZoomControl.getZoomState().notifyObservers();
    }

}
