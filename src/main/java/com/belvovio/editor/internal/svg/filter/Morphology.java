/*
 * Stores a morphology operator and a radius for each axis. Each value has a getter and a setter
 * under one FilterAttribute name.
 */
package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 * This filter primitive performs "fattening" or "thinning" of artwork.
 * It is particularly useful for fattening or thinning an alpha channel.
 */
public class Morphology extends FilterPrimitive {
    /**
     * Defaults to Erode rather than null, so an instance that was never set still reports an
     * operator.
     */
    private MorphologyOperator operator = MorphologyOperator.Erode;
    /**
     * radiusX and radiusY are floats that start at 0f, and any value, including a negative one, is
     * stored.
     */
    private float radiusX;
    private float radiusY;

    @FilterAttribute(name = "Operator")
    public final MorphologyOperator getOperator() {
        return operator;
    }

    @FilterAttribute(name = "Operator")
    public final void setOperator(MorphologyOperator value) {
        operator = value;
    }

    @FilterAttribute(name = "RadiusX")
    public final float getRadiusX() {
        return radiusX;
    }

    @FilterAttribute(name = "RadiusX")
    public final void setRadiusX(float value) {
        radiusX = value;
    }

    @FilterAttribute(name = "RadiusY")
    public final float getRadiusY() {
        return radiusY;
    }

    @FilterAttribute(name = "RadiusY")
    public final void setRadiusY(float value) {
        radiusY = value;
    }
}
