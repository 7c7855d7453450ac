/*
 * Turns a list of drawable resource ids into gallery items. Each position gets an ImageView that
 * stretches its image to fill a fixed box. The background resource and the box size in pixels are
 * worked out once, in the constructor.
 */
package com.velvotix.birdsofpreywallpapers;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Gives the gallery one thumbnail per wallpaper, on the theme's gallery item background.
 */
public class ThumbnailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Integer> mImageIds;
    private int mItemBackground;
    private int mWidth;
    private int mHeight;

    public ThumbnailAdapter(Context context, WallpaperActivity activity, ArrayList<Integer> imageIds) {
        mContext = context;
        mImageIds = imageIds;

        TypedArray attributes = context.obtainStyledAttributes(R.styleable.GalleryTheme);
        // A theme without the attribute gives 0, and setBackgroundResource(0) in getView then
        // leaves the thumbnail with no background.
        mItemBackground = attributes.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 0);
        attributes.recycle();

        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 150×100 dp to pixels, rounding to nearest: at density 1.5 that is (int)(225 +
        // 0.5) = 225 by 150.
        mWidth = (int) (150 * scale + 0.5f);
        mHeight = (int) (100 * scale + 0.5f);
    }

    public int getCount() {
        return mImageIds.size();
    }

    public Object getItem(int position) {
        return mImageIds.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; every property is set again below,
        // so nothing from its old position remains.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        imageView.setImageResource(mImageIds.get(position));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(mWidth, mHeight));
        imageView.setBackgroundResource(mItemBackground);
        return imageView;
    }
}
