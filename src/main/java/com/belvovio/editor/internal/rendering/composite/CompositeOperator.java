package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;

/**
 * Base of the compositing operators: combines a source and a destination colour (each given as
 * r, g, b, a) and writes the result into element 0 of the four out arrays.
 */
@AbstractMarker
@ApiMember
public abstract class CompositeOperator {

    @ApiMember
    public abstract void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA,
                               float[] outR, float[] outG, float[] outB, float[] outA);
}
