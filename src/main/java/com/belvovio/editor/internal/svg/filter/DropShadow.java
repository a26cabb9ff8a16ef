/*
 * Stores drop shadow settings: an offset, separate blur deviations for each axis, a color and an
 * opacity. Each value has a getter and a setter that share one FilterAttribute name, and every
 * setter stores its value as given.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive produces a drop shadow of the input graphic and renders it into the output.
 */
public class DropShadow extends FilterPrimitive {
    /**
     * dx and dy both start at 0f.
     */
    private float dx;
    private float dy;
    /**
     * Kept per axis, like GaussianBlur's deviations, and both start at 0f.
     */
    private float stdDeviationX;
    private float stdDeviationY;
    /**
     * The color is an int that starts at 0, and this class defines no mapping from its bits to
     * channels.
     */
    private int color;
    /**
     * opacity is the only field here with an explicit start value of 1, whereas FloodEffect's
     * opacity starts at 0f. The setter accepts any float.
     */
    private float opacity  = 1;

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

    @FilterAttribute(name = "StdDeviationX")
    public final float getStdDeviationX() {
        return stdDeviationX;
    }

    @FilterAttribute(name = "StdDeviationX")
    public final void setStdDeviationX(float value) {
        stdDeviationX = value;
    }

    @FilterAttribute(name = "StdDeviationY")
    public final float getStdDeviationY() {
        return stdDeviationY;
    }

    @FilterAttribute(name = "StdDeviationY")
    public final void setStdDeviationY(float value) {
        stdDeviationY = value;
    }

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
