package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.RectangleF2;

/**
 *  Shadow properties.
 */
public class ShadowProperties extends AbstractProperties {
    /**
     * Stored unchecked; no range is enforced.
     */
    private int opacity;
    /**
     * Either offset may be any float, including negatives.
     */
    private float offsetX, offsetY;
    private RectangleF2 fill = new RectangleF2();

    public ShadowProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * isVisible checks 0x0e and isActive checks 0x0f, so the two are independent flags.
     */
    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    public final boolean isActive() {
        return hasBit(0x0f);
    }

    /**
     * Gets offset X.
     *
     * @return Offset X
     */
    public final float getOffsetX() {
        return offsetX;
    }

    /**
     * Sets offset X.
     *
     * @param value Offset X
     */
    public final void setOffsetX(float value) {
        offsetX = value;
    }

    /**
     * Gets offset Y.
     *
     * @return Offset Y
     */
    public final float getOffsetY() {
        return offsetY;
    }

    /**
     * Sets offset Y.
     *
     * @param value Offset Y
     */
    public final void setOffsetY(float value) {
        offsetY = value;
    }

    /**
     * Gets fill.
     *
     * @return Fill
     */
    public final RectangleF2 getFill() {
        // Assigned only at construction, so it is never null. This returns the held instance.
        return fill;
    }

    /**
     * Copies fill value in RectangleF2.
     *
     * @param value Fill
     */
    public final void copyFillTo(RectangleF2 value) {
        value.copyTo(fill);
    }

    /**
     * Gets opacity.
     *
     * @return Opacity
     */
    public final int getOpacity() {
        return opacity;
    }

    /**
     * Sets opacity.
     *
     * @param value Opacity
     */
    public final void setOpacity(int value) {
        opacity = value;
    }
}
