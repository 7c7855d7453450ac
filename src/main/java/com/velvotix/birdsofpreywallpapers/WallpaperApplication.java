/*
 * Registers the application object in a static field when Android constructs it, so activities can
 * reach it through getInstance(). At construction it also parses Build.VERSION.SDK into
 * SDK_VERSION. Activities compare that value with version codes to choose between the normal and
 * legacy screens.
 */
package com.velvotix.birdsofpreywallpapers;

import android.os.Build;

import com.github.droidfu.DroidFuApplication;

public class WallpaperApplication extends DroidFuApplication {
    final static String CLIENT_ID = "ca-mb-app-pub-0000000000000000";

	final static boolean AD_TEST_ENABLED = false;
	final static String CHANNEL_ID = null;
	final static String COMPANY_NAME = "Example Studio"; 

	static WallpaperApplication singleton;	
	public int SDK_VERSION;
	
	public WallpaperApplication() {
		singleton = this;
		// Build.VERSION.SDK is a string, so the level is parsed once here and then compared as an
		// int.
		SDK_VERSION = Integer.parseInt(Build.VERSION.SDK);
	}

	public static WallpaperApplication getInstance() {
		return singleton;
	}
}
