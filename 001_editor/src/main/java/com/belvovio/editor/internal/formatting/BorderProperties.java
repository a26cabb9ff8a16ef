package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.RectangleF2;

/**
 *  Border properties.
 */
public class BorderProperties extends AbstractProperties {
    private int width;
    /**
     * Two distinct instances, each assigned only here, so neither getter returns null. Changes
     * through one never affect the other.
     */
    private RectangleF2 topFill = new RectangleF2(),
        bottomFill = new RectangleF2();
    /**
     * width and style are stored unchecked; any int is accepted.
     */
    private int style;

    public BorderProperties(BaseRecord anchor) {
        super(anchor);
    }

    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    /**
     * Gets value of Width.
     *
     * @return Width value
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Sets value of Width.
     *
     * @param value Width value
     */
    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Gest fill value.
     *
     * @return Fill value
     */
    public final RectangleF2 getTopFill() {
        // Returns the held instance, so caller changes alter this border.
        return topFill;
    }

    /**
     * Copies fill value in RectangleF2.
     *
     * @param value RectangleF2
     */
    public final void copyTopFillTo(RectangleF2 value) {
        value.copyTo(topFill);
    }

    /**
     * Gets bottom fill value.
     *
     * @return Fill value
     */
    public final RectangleF2 getBottomFill() {
        return bottomFill;
    }

    /**
     * Copies fill value in RectangleF2.
     *
     * @param value RectangleF2
     */
    public final void copyBottomFillTo(RectangleF2 value) {
        value.copyTo(bottomFill);
    }

    /**
     * Gets value of Style.
     *
     * @return Style value
     */
    public final int getStyle() {
        return style;
    }

    /**
     * Sets value of Style.
     *
     * @param value Style value
     */
    public final void setStyle(int value) {
        style = value;
    }
}
