// Replaces the one-finger zoom package com.sonyericsson.zoom, which no registry serves; written from its callers in this app.
package com.sonyericsson.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One-finger zoom: a finger held still for the long-press timeout enters zoom
 * mode, where moving it up zooms in and down zooms out around the point where
 * it went down; a finger that moves before that pans the image.
 */
public class LongPressZoomListener implements View.OnTouchListener {
    private enum Mode { UNDECIDED, PAN, ZOOM }

    /** How much a drag over the view's whole height zooms. */
    private static final float ZOOM_PER_VIEW_HEIGHT = 20f;

    private final int mTouchSlop;
    private DynamicZoomControl mZoomControl;
    private Mode mMode = Mode.UNDECIDED;
    private float mDownX;
    private float mDownY;
    private float mX;
    private float mY;

    private final Runnable mLongPress = new Runnable() {
        public void run() {
            // Only the mode switches here; the Sony Ericsson listener also vibrates when zoom mode
            // starts and flings a pan on release, which this stub never does.
            mMode = Mode.ZOOM;
        }
    };

    public LongPressZoomListener(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setZoomControl(DynamicZoomControl zoomControl) {
        mZoomControl = zoomControl;
    }

    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mMode = Mode.UNDECIDED;
            mDownX = x;
            mDownY = y;
            v.postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
            break;

        case MotionEvent.ACTION_MOVE:
            if (mMode == Mode.UNDECIDED && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                v.removeCallbacks(mLongPress);
                mMode = Mode.PAN;
            }
            if (mMode == Mode.ZOOM) {
                float factor = (float) Math.pow(ZOOM_PER_VIEW_HEIGHT, (mY - y) / v.getHeight());
                mZoomControl.zoom(factor, mDownX / v.getWidth(), mDownY / v.getHeight());
            } else if (mMode == Mode.PAN) {
                mZoomControl.pan((x - mX) / v.getWidth(), (y - mY) / v.getHeight());
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.removeCallbacks(mLongPress);
            mMode = Mode.UNDECIDED;
            break;
        }
        mX = x;
        mY = y;
        return true;
    }
}
