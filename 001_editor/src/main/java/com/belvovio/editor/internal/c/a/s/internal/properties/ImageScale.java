package com.belvovio.editor.internal.c.a.s.internal.properties;

/**
 * Record carrying a horizontal and a vertical scale factor, stored as read and handed on to the
 * renderer's scaler unchanged.
 */
public class ImageScale extends BaseRecord {

    public ImageScale(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    private float scaleX;

    public final float getScaleX() {
        return this.scaleX;
    }

    public final void setScaleX(float value) {
        this.scaleX = value;
    }

    private float scaleY;

    public final float getScaleY() {
        return this.scaleY;
    }

    public final void setScaleY(float value) {
        this.scaleY = value;
    }
}
