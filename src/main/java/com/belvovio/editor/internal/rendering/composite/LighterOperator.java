/*
 * Adds the alpha-weighted source and destination channels of one pixel, caps each channel and the
 * alpha at 1, and writes the results to index 0 of the output arrays.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Represents compositing operator
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Composite.LighterOperator")
public class LighterOperator extends CompositeOperator {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Composite.LighterOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA, float[] outR, float[] outG, float[] outB, float[] outA) {
        // For example, srcA=0.8, srcR=0.5, dstA=1 and dstR=0.9 give 0.4+0.9=1.3, which min cuts to
        // 1.
        outR[0] = MathHelper.min(1, srcA * srcR + dstA * dstR);
        outG[0] = MathHelper.min(1, srcA * srcG + dstA * dstG);
        outB[0] = MathHelper.min(1, srcA * srcB + dstA * dstB);
        // The alpha is a plain sum capped at 1, so two half-opaque layers give full opacity.
        outA[0] = MathHelper.min(1, srcA + dstA);
    }
}
