/*
 * Sets drawable main_<n> as the system wallpaper as soon as the activity is created, using
 * WallpaperManager.setResource. A toast then reports success or failure. The screen stays open
 * with a back button whose click only finishes the activity. The image number comes from an int
 * extra and defaults to IMAGE_TO_SET.
 */
package com.velvotix.birdsofpreywallpapers;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;

import java.io.IOException;

public class SetWallpaperActivity extends BetterDefaultActivity implements OnClickListener {
	protected static final int IMAGE_TO_SET = 1;
	protected static final String KEY_IMAGE_TO_SET = "com.velvotix.birdsofpreywallpapers.image_to_set";
    static String APP_NAME;
    static String KEYWORDS;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this call
		// has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.set_wallpaper_activity);
		Button back = (Button)findViewById(R.id.back);
		back.setOnClickListener(this);

	    // Rewrites the shared static field on every create, so its value is always the current
	    // app_name string.
	    APP_NAME = getString(R.string.app_name);
	    
        int imageToSet = getIntent().getIntExtra(KEY_IMAGE_TO_SET, IMAGE_TO_SET);    	        

	    Resources res = getResources();
	    int imageId = res.getIdentifier("main_" + imageToSet, "drawable", "com.velvotix.birdsofpreywallpapers");
	    
        try {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
			// setResource can throw IOException, and that case takes the catch path and shows the
			// cancel toast instead of the success one.
			wallpaperManager.setResource(imageId);                	
			Toast.makeText(this, R.string.toast_success, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.toast_cancel, Toast.LENGTH_SHORT).show();
		}	   
        

	}
	
	@Override
	public void onClick(View v) {
        finish();	
	}
}
