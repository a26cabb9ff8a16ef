package com.belvovio.editor.internal.svg.filter;

import com.belvovio.editor.internal.embedded.vendor.imaging.internal.common.FilterAttribute;

/**
 Provides the component-wise remapping filter primitive.
 */
public class ColorMatrixPrimitive extends TwoInputPrimitive {

    /**
     * Defaults to Matrix. The values are null until set, and the array is stored and returned by
     * reference.
     */
    private ColorMatrixType type = ColorMatrixType.Matrix;

    private float[] values;

    /**
     Which type of operation should be performed.
     */
    @FilterAttribute(name = "Type")
    public final ColorMatrixType getType() {
        return type;
    }

    @FilterAttribute(name = "Type")
    public final void setType(ColorMatrixType value) {
        type = value;
    }

    /**
     The list of transform values that are used in the computation of the impact function.
     */
    @FilterAttribute(name = "Values")
    public final float[] getValues() {
        return values;
    }

    @FilterAttribute(name = "Values")
    public final void setValues(float[] value) {
        values = value;
    }
}
