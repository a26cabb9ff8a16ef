/*
 * Composites one pixel destination-over: the destination covers the source in proportion to its
 * alpha, and each result goes to index 0 of its output array, which must have at least one
 * element.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Represents compositing operator
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Composite.DstOverOperator")
public class DstOverOperator extends CompositeOperator {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Composite.DstOverOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA, float[] outR, float[] outG, float[] outB, float[] outA) {
        // The source is weighted by srcA*(1-dstA) and the destination by dstA. For example,
        // srcR=1, srcA=1, dstR=0.2 and dstA=0.5 give 0.5+0.1=0.6.
        outR[0] = ((srcR * srcA) * (1 - dstA)) + (dstR * dstA);
        outG[0] = ((srcG * srcA) * (1 - dstA)) + (dstG * dstA);
        outB[0] = ((srcB * srcA) * (1 - dstA)) + (dstB * dstA);
        // With the numbers above, the alpha is 1.
        outA[0] = srcA + dstA * (1 - srcA);
    }
}
