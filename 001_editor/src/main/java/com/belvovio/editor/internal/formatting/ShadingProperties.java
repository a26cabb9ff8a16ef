package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.RectangleF2;

/**
 *  Shading properties.
 */
public class ShadingProperties extends AbstractProperties {
    /**
     * Assigned only here, so getFill never returns null.
     */
    private RectangleF2 fill = new RectangleF2();

    public ShadingProperties(BaseRecord anchor) {
        super(anchor);
    }

    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    /**
     * Gets fill value.
     *
     * @return Fill value
     */
    public final RectangleF2 getFill() {
        // Returns the held instance, not a copy.
        return fill;
    }

    /**
     * Copies fill value in RectangleF2.
     *
     * @param value RectangleF2
     */
    public final void copyFillTo(RectangleF2 value) {
        value.copyTo(this.fill);
    }
}
