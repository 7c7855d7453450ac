/*
 * Subclasses Gallery so the app's gallery has a type of its own, built in code from a context; the
 * activity tests check that the gallery is this type.
 */
package com.velvotix.birdsofpreywallpapers;

import android.content.Context;
import android.widget.Gallery;

/**
 * The gallery that the wallpaper thumbnails are browsed in. Nothing turns its
 * 3D mode on, so it draws as a plain Gallery.
 */
public class WallpaperGallery extends Gallery {

    public WallpaperGallery(Context context, boolean is3DModeEnabled) {
        super(context);
    }
}
