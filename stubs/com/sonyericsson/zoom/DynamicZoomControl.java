// Replaces the one-finger zoom package com.sonyericsson.zoom, which no registry serves; written from its callers in this app.
package com.sonyericsson.zoom;

/**
 * Zooms and pans a ZoomState, keeping the zoom between 1 and MAX_ZOOM and the
 * image on the view, and tells the state's observers of each change.
 */
public class DynamicZoomControl {
    static final float MAX_ZOOM = 16f;

    private final ZoomState mState = new ZoomState();
    private AspectQuotient mAspectQuotient = new AspectQuotient();

    public ZoomState getZoomState() {
        return mState;
    }

    public void setAspectQuotient(AspectQuotient aspectQuotient) {
        mAspectQuotient = aspectQuotient;
    }

    /** Zooms by a factor around the point (x, y) of the view, in parts of its width and height. */
    public void zoom(float factor, float x, float y) {
        float widthBefore = mState.getVisibleWidth(mAspectQuotient);
        float heightBefore = mState.getVisibleHeight(mAspectQuotient);
        mState.setZoom(Math.max(1f, Math.min(MAX_ZOOM, mState.getZoom() * factor)));
        mState.setPanX(mState.getPanX() + (x - 0.5f) * (widthBefore - mState.getVisibleWidth(mAspectQuotient)));
        mState.setPanY(mState.getPanY() + (y - 0.5f) * (heightBefore - mState.getVisibleHeight(mAspectQuotient)));
        limitPan();
        mState.notifyObservers();
    }

    /** Moves the image with a finger that moved by (dx, dy), in parts of the view's width and height. */
    public void pan(float dx, float dy) {
        mState.setPanX(mState.getPanX() - dx * mState.getVisibleWidth(mAspectQuotient));
        mState.setPanY(mState.getPanY() - dy * mState.getVisibleHeight(mAspectQuotient));
        limitPan();
        mState.notifyObservers();
    }

    /**
     * This stub clamps the pan at once and has no fling; the Sony Ericsson class lets a drag go
     * past the edges with resistance and springs the image back on release.
     */
    private void limitPan() {
        mState.setPanX(limit(mState.getPanX(), mState.getVisibleWidth(mAspectQuotient)));
        mState.setPanY(limit(mState.getPanY(), mState.getVisibleHeight(mAspectQuotient)));
    }

    /** Centres a side of the image that fits the view, else lets no edge of it come inside the view. */
    private static float limit(float pan, float visible) {
        if (visible >= 1f) {
            return 0.5f;
        }
        return Math.max(visible / 2, Math.min(1 - visible / 2, pan));
    }
}
