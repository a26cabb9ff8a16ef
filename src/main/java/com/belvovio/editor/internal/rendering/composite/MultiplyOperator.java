/*
 * Blends one pixel by multiply, writing each channel and the alpha to index 0 of the matching
 * output array. The channel inputs are used as given and are not multiplied by alpha in this
 * method.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Represents compositing operator
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Composite.MultiplyOperator")
public class MultiplyOperator extends CompositeOperator {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Composite.MultiplyOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA, float[] outR, float[] outG, float[] outB, float[] outA) {
        // a and b hold the transparent shares of the destination and source, so each non-product
        // term lets one layer show where the other is absent.
        float a = 1 - dstA;
        float b = 1 - srcA;
        // For example, srcR=0.5 and dstR=0.4 with both alphas 1 make a=b=0 and give 0.2.
        outR[0] = (srcR * dstR + srcR * a + dstR * b);
        outG[0] = (srcG * dstG + srcG * a + dstG * b);
        outB[0] = (srcB * dstB + srcB * a + dstB * b);
        // Equals srcA+dstA-srcA*dstA, so 0.5 and 0.5 give 0.75.
        outA[0] = 1 - b * a;
    }
}
