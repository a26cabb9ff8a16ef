package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive fills the output subregion with the color and opacity defined by 'flood-color'
 * and 'flood-opacity'.
 */
public class FloodEffect extends FilterPrimitive {
    /**
     * Color packed in a single int, 0 by default.
     */
    private int color;
    /**
     * Starts at 0, unlike DropShadow's 1, so an unset flood has zero opacity.
     */
    private float opacity;

    @FilterAttribute(name = "Color")
    public final int getColor() {
        return color;
    }

    @FilterAttribute(name = "Color")
    public final void setColor(int value) {
        color = value;
    }

    @FilterAttribute(name = "Opacity")
    public final float getOpacity() {
        return opacity;
    }

    @FilterAttribute(name = "Opacity")
    public final void setOpacity(float value) {
        opacity = value;
    }
}
