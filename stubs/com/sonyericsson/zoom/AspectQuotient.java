// Replaces the one-finger zoom package com.sonyericsson.zoom, which no registry serves; written from its callers in this app.
package com.sonyericsson.zoom;

/**
 * The image's aspect ratio divided by the view's: above 1 the image is wider
 * than the view in proportion, below 1 it is taller.
 */
public class AspectQuotient {
    private float mQuotient = 1f;

    public float get() {
        return mQuotient;
    }

    void update(float viewWidth, float viewHeight, float imageWidth, float imageHeight) {
        if (viewWidth > 0 && viewHeight > 0 && imageWidth > 0 && imageHeight > 0) {
            mQuotient = (imageWidth / imageHeight) / (viewWidth / viewHeight);
        }
    }
}
