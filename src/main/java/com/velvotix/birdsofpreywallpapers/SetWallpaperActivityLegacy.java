package com.velvotix.birdsofpreywallpapers;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;

import com.github.droidfu.activities.BetterDefaultActivity;

import java.io.IOException;

public class SetWallpaperActivityLegacy extends BetterDefaultActivity {
	protected static final int IMAGE_TO_SET = 1;
	protected static final String KEY_IMAGE_TO_SET = "com.velvotix.birdsofpreywallpapers.image_to_set";
    static String APP_NAME;
    static String KEYWORDS;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.set_wallpaper_activity);

	    APP_NAME = getString(R.string.app_name);
	    
        int imageToSet = getIntent().getIntExtra(KEY_IMAGE_TO_SET, IMAGE_TO_SET);    	        

	    Resources res = getResources();
	    int imageId = res.getIdentifier("main_" + imageToSet, "drawable", "com.velvotix.birdsofpreywallpapers");
	    
        try {
			getApplicationContext().setWallpaper(BitmapFactory.decodeResource(getResources(), imageId));
        } catch (IOException e) {
			e.printStackTrace();
		}	   
	}
}
