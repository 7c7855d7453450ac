// Replaces the one-finger zoom package com.sonyericsson.zoom, which no registry serves; written from its callers in this app.
package com.sonyericsson.zoom;

import java.util.Observable;

/**
 * What part of the image a view shows: the point of the image (0 to 1 of its
 * width and height) at the middle of the view, and the zoom, 1 being the whole
 * image fitted to the view.
 */
public class ZoomState extends Observable {
    private float mPanX = 0.5f;
    private float mPanY = 0.5f;
    private float mZoom = 1f;

    public float getPanX() {
        return mPanX;
    }

    public float getPanY() {
        return mPanY;
    }

    public float getZoom() {
        return mZoom;
    }

    public void setPanX(float panX) {
        if (panX != mPanX) {
            mPanX = panX;
            setChanged();
        }
    }

    public void setPanY(float panY) {
        if (panY != mPanY) {
            mPanY = panY;
            setChanged();
        }
    }

    public void setZoom(float zoom) {
        if (zoom != mZoom) {
            mZoom = zoom;
            setChanged();
        }
    }

    /** The part of the image's width that spans the view's width. */
    float getVisibleWidth(AspectQuotient aspectQuotient) {
        return Math.max(1f, 1f / aspectQuotient.get()) / mZoom;
    }

    /** The part of the image's height that spans the view's height. */
    float getVisibleHeight(AspectQuotient aspectQuotient) {
        return Math.max(1f, aspectQuotient.get()) / mZoom;
    }
}
