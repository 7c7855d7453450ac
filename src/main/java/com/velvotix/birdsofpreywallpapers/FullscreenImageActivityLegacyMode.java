/*
 * Shows the same main_<n> drawable as the zoom screen, but in a plain ImageView built in code,
 * with no layout and no zoom. It reads the same extra key, falls back to image 1, and sets the
 * view as the whole content.
 */
package com.velvotix.birdsofpreywallpapers;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageView;

public class FullscreenImageActivityLegacyMode extends Activity {
    protected static final String KEY_IMAGE_TO_SHOW = "com.velvotix.birdsofpreywallpapers.image_to_show";
    protected static final int IMAGE_TO_SHOW = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView imageView = new ImageView(getApplicationContext());

        int imageToShow = getIntent().getIntExtra(KEY_IMAGE_TO_SHOW, IMAGE_TO_SHOW);    	        
		
        Resources res = getResources();
        String name = "main_" + imageToShow;
        int imageId = res.getIdentifier(name, "drawable", "com.velvotix.birdsofpreywallpapers");    	    		

        // setImageResource loads the drawable by id, so no bitmap has to be kept or recycled in
        // onDestroy.
        imageView.setImageResource(imageId);
        
        setContentView(imageView);
    }
    
    protected void onDestroy() {
    	super.onDestroy();        
    }
}
