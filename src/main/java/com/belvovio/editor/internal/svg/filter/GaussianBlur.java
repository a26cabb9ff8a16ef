/*
 * Holds Gaussian blur settings, a standard deviation for each axis and an edge mode, and derives
 * one kernel size from them. getKernelSize uses the larger of the two deviations, so a single size
 * serves both axes.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The filter primitive performs a Gaussian blur on the input image.
 */
public class GaussianBlur extends FilterPrimitive {
    private float stdDeviationX;
    private float stdDeviationY;
    /**
     * Starts at Duplicate rather than null, so getEdgeMode has a value before any setter runs.
     */
    private EdgeMode edgeMode = EdgeMode.Duplicate;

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

    @FilterAttribute(name = "EdgeMode")
    public final EdgeMode getEdgeMode() {
        return edgeMode;
    }

    @FilterAttribute(name = "EdgeMode")
    public final void setEdgeMode(EdgeMode value) {
        edgeMode = value;
    }

    /**
     * Kernel size covering three standard deviations on each side of the center.
     */
    @Copyable()
    public final int getKernelSize() {
        // The larger deviation decides; with X at 1.2 and Y at 0.5, this picks 1.2.
        float stdDeviation = MathUtils.max(stdDeviationX, stdDeviationY);
        // Continuing the example, 3 * 1.2 is 3.6, ceiling gives 4, and 2 * 4 + 1 yields 9. That is
        // odd, so the kernel has a center cell. With both deviations at 0, the size is 1.
        return TypeHelper.toInt(2.0 * MathUtils.ceiling((double) (3 * stdDeviation)) + 1.0);
    }
}
