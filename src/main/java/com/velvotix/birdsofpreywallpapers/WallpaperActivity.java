/*
 * Runs the main screen, a horizontal gallery of the images main_1 to main_N, where N comes from
 * the number_of_images string. Selecting an item records its 0-based position. The button or a
 * long-press opens a Yes/No dialog, and Yes starts SetWallpaperActivity or its legacy variant
 * depending on the SDK level. The options menu opens the full-screen viewer for the same image or
 * a how-to dialog. A welcome dialog appears only on first launch, tracked by a preference flag.
 */
package com.velvotix.birdsofpreywallpapers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WallpaperActivity extends BetterDefaultActivity {
    static String APP_NAME;
    static String KEYWORDS;
    
    // The current image position in the gallery.
    private int mImagePosition = 1;
    
    // Reference to this activity's context.
    private Context mContext;

    // Reference to this activity's resources.
    private Resources mResources;
    
    private static Vibrator mVibrator;
    /**
     * Display density, used to turn dp into pixels. For example, 8dp at density 1.5 gives (int)(12
     * + 0.5) = 12 px of gallery spacing.
     */
    private float scale;
    
    // Gallery for wallpaper selection.
    private WallpaperGallery gallery;
    private ThumbnailAdapter thumbnailAdapter;
    
    private boolean is3DModeEnabled = false;
    
    // SharedPreferences to observe.
    private SharedPreferences prefs;
	
    // Generic Dialog.
    private Dialog mDialog;
    
    /**
     * Filled in initializeGallery, so index i holds the id of main_(i+1), matching the gallery
     * position plus one that is sent to other activities.
     */
    public ArrayList<Integer> imageIds = new ArrayList<Integer>();
    
    private static final int DIALOG_FIRST_TIME = 0;
    private static final int DIALOG_HOW_TO = 1;
    private static final int MENU_ID_HOW_TO = 1;
    /**
     * Preference key whose true value means the welcome dialog has already been shown.
     */
    private static final String KEY_FIRST_TIME_SHOWN = "first_time_shown";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
			
	    APP_NAME = getString(R.string.app_name);

	    // Shared by both dialogs, this cancels whatever mDialog refers to at click time, which is
	    // the dialog onCreateDialog built most recently.
	    mDialogOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
	    };
	    
		mContext = this;
		mResources = getResources();
		scale = mResources.getDisplayMetrics().density;
		
		// Makes the volume keys adjust the music stream while this screen is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);        
        mVibrator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);

		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        initializeGallery();
		initializeButtons();

		// The flag is committed before the dialog is shown, so the welcome appears once per
		// install even if the app closes while it is open.
		if(!prefs.getBoolean(KEY_FIRST_TIME_SHOWN, false)) {
			prefs.edit().putBoolean(KEY_FIRST_TIME_SHOWN, true).commit();
			showDialog(DIALOG_FIRST_TIME);
		}
	}

	/**
	 * Android calls this through showDialog; each case builds the dialog, fills its HTML text and
	 * wires its confirm button. An unknown id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
	    switch(id) {
	    case DIALOG_FIRST_TIME:
	        mDialog = new Dialog(mContext);
	        mDialog.setContentView(R.layout.first_time);
	        mDialog.setTitle("Welcome");
	        
	        TextView text = (TextView) mDialog.findViewById(R.id.text);
	        String html = "Thanks for choosing this app!<br><br>Here are some things you can do:<br><br><b>One Finger Zoom</b><br>Long-press on any image to enter One Finger Zoom mode. Then long-press again anywhere on the image to zoom in.<br><br><b>Settings</b><br>Hit the menu key to open settings where you can configure the app.<br><br>Enjoy!";
	        text.setText(Html.fromHtml(html));
	        
	        Button confirmButton = (Button) mDialog.findViewById(R.id.confirm);
	        confirmButton.setOnClickListener(mDialogOnClickListener);
	        break;
	        
	    case DIALOG_HOW_TO:
	        mDialog = new Dialog(mContext);
	        mDialog.setContentView(R.layout.how_to);
	        mDialog.setTitle("How To Use");
	        
	        TextView textView = (TextView) mDialog.findViewById(R.id.text);
	        String htmlHowTo = "<b>One Finger Zoom</b><br>Long-press on any image to enter One Finger Zoom mode. Then long-press again anywhere on the image to zoom in.<br><br><b>Settings</b><br>Hit the menu key to open settings where you can configure the app.";
	        textView.setText(Html.fromHtml(htmlHowTo));

	        Button confirmHowTo = (Button) mDialog.findViewById(R.id.confirm);
	        confirmHowTo.setOnClickListener(mDialogOnClickListener);
	        break;
	        
	    default:
	        mDialog = null;
	    }

	    return mDialog;
	}
	
	private OnClickListener mDialogOnClickListener;

	/**
	 * Gets rid of invalid param chars.
	 */
	private String sanitize(String input) {
		String clean = new String();
		
		Pattern pattern;
		Matcher matcher;
		
		pattern = Pattern.compile("[A-Za-z0-9]+");			
		matcher = pattern.matcher(input);
		while(matcher.find()) {
			clean = clean + matcher.group();
		}
		
		return clean; 
	}
	
	private void makeToast(CharSequence text) {
		int duration = Toast.LENGTH_SHORT;
		// Texts longer than 30 characters get LENGTH_LONG, and anything shorter gets LENGTH_SHORT.
		if(text.length() > 30) {
			duration = Toast.LENGTH_LONG;
		}
		
		Toast toast = Toast.makeText(mContext, text, duration);
		toast.show();	
	}

	private void setCurrentImageAsWallpaper() {		
		// Set current image as wallpaper.			    			    		
		if(WallpaperApplication.getInstance().SDK_VERSION >= Build.VERSION_CODES.ECLAIR) {
			Intent intent = new Intent(WallpaperActivity.this, SetWallpaperActivity.class);
			// The gallery position is 0-based but drawable names start at main_1, so position 0
			// sends 1.
			intent.putExtra(SetWallpaperActivity.KEY_IMAGE_TO_SET, mImagePosition+1);

			mVibrator.vibrate(50);
			mContext.startActivity(intent);
		}
		else {
			Intent intent = new Intent(WallpaperActivity.this, SetWallpaperActivityLegacy.class);
			intent.putExtra(SetWallpaperActivityLegacy.KEY_IMAGE_TO_SET, mImagePosition+1);

			mVibrator.vibrate(50);
			mContext.startActivity(intent);
		}				
	}	

	private void initializeGallery() {		
		// The count is stored as a string resource, so a non-numeric value makes parseInt throw
		// here during onCreate.
		int numOfImages = Integer.parseInt(getString(R.string.number_of_images));
	    
	    Resources res = getResources();
	    
	    // Runs from 1 to numOfImages inclusive. A value of 12 adds the ids for main_1 to main_12,
	    // and 0 leaves the list empty.
	    for(int index=1; index <= numOfImages; index++) {
		    String name = "main_" + index;
		    int imageId = res.getIdentifier(name, "drawable", "com.velvotix.birdsofpreywallpapers");
		    imageIds.add(imageId);
	    }

	    thumbnailAdapter = new ThumbnailAdapter(mContext, this, imageIds);
		
		LinearLayout galleryFlowWrapper = (LinearLayout) findViewById(R.id.thumbnails_wrapper);		
		// Passed as false, since nothing in this class ever changes is3DModeEnabled.
		gallery = new WallpaperGallery(mContext, is3DModeEnabled);
		gallery.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        gallery.setAdapter(thumbnailAdapter);
        gallery.setAnimationDuration(500);
		gallery.setSpacing((int)(8 * scale + 0.5f));
		// Starts on the second item without animation, which matches the initial mImagePosition of
		// 1 before any selection callback arrives.
		gallery.setSelection(1, false);
        // Selection callbacks are held back until a fling settles, so mImagePosition only takes
        // the item the gallery comes to rest on.
        gallery.setCallbackDuringFling(false);
		gallery.setOnItemLongClickListener(new WallpaperOnItemLongClickListener());
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            	// Need this to reference the current selected image position.
            	mImagePosition  = position; 
            }            
            public void onNothingSelected(AdapterView<?> parent) {}
        });

		// Finish setup.
        galleryFlowWrapper.addView(gallery);	
	}	
	
	private void initializeButtons() {
		Button setAsWallpaperButton = (Button) findViewById(R.id.set_as_wallpaper);
		
		setAsWallpaperButton.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				openSetWallpaperDialog();				
			}
		});
	}

	private final class WallpaperOnItemLongClickListener implements AdapterView.OnItemLongClickListener {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			openSetWallpaperDialog();
			// Returning false reports the long click as not consumed after the dialog is opened.
			return false;
		}
	}
	
	private void openSetWallpaperDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		// Not cancelable, so the back key does not dismiss it and only Yes or No close it. No also
		// shows the cancel toast.
		builder.setMessage(getString(R.string.wallpaper_dialog_message))
		       .setCancelable(false)
		       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   setCurrentImageAsWallpaper();
		           }
		       })
		       .setNegativeButton("No", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		                makeToast(getString(R.string.toast_cancel));
		           }
		       });
		
		AlertDialog alert = builder.create();
		alert.setTitle(getString(R.string.wallpaper_dialog_title));

		alert.show();		
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater menuInflater = getMenuInflater();
	    menuInflater.inflate(R.menu.menu, menu);
	    // Added after the menu resource is inflated, so How To Use appears next to the inflated
	    // items.
	    menu.add(Menu.NONE, MENU_ID_HOW_TO, Menu.NONE, "How To Use");
	    return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch(item.getItemId()) {
	    case R.id.menuZoom: {	    	
    		try {
    			Intent intent;

    			// API level 4 and above open the zoomable viewer, and older levels open the plain
    			// ImageView one. Both read the same extra key string.
    			if(WallpaperApplication.getInstance().SDK_VERSION >= Build.VERSION_CODES.DONUT) {
    				intent = new Intent(WallpaperActivity.this, FullscreenImageActivity.class);
    			}
    			else {
    				intent = new Intent(WallpaperActivity.this, FullscreenImageActivityLegacyMode.class);
    			}
    			
				intent.putExtra(FullscreenImageActivity.KEY_IMAGE_TO_SHOW, mImagePosition+1);

        		mVibrator.vibrate(50);
	        	mContext.startActivity(intent);
    		}
    		catch(Exception e) {
    			// Any failure while building or starting the intent is logged here instead of
    			// ending the activity.
    			Log.e("MyTag", "Failure to get drawable id.", e);
    		}
	    	break;
	    }
	    case MENU_ID_HOW_TO:
	        showDialog(DIALOG_HOW_TO);
	        break;
	    }
	    // Reports every item as handled, including ids not matched above.
	    return true;
	}

}
