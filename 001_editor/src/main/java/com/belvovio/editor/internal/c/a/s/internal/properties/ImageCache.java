/*
 * Property record that stores a horizontal and a vertical scale factor as plain floats, with flag
 * handling inherited from BaseFlagged.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

public class ImageCache
        extends BaseFlagged {
    private float scaleX;
    private float scaleY;

    public ImageCache(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final void setScaleX(float f) {
        this.scaleX = f;
    }

    public final float getScaleY() {
        return this.scaleY;
    }

    public final void setScaleY(float f) {
        this.scaleY = f;
    }
}
