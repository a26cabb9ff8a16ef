package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive offsets the input image by the amount specified by the dx and dy.
 */
public class Offset extends FilterPrimitive {
    /**
     * Shift in x and y. Both start at 0, so an unset offset leaves the input in place.
     */
    private float dx;
    private float dy;

    @FilterAttribute(name = "Dx")
    public final float getDx() {
        return dx;
    }

    @FilterAttribute(name = "Dx")
    public final void setDx(float value) {
        dx = value;
    }

    @FilterAttribute(name = "Dy")
    public final float getDy() {
        return dy;
    }

    @FilterAttribute(name = "Dy")
    public final void setDy(float value) {
        dy = value;
    }
}
