/*
 * Adds the premultiplied source and destination channels of one pixel and writes each sum to index
 * 0 of the output arrays, with the alpha taken from the destination.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Represents compositing operator
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Composite.PlusOperator")
public class PlusOperator extends CompositeOperator {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Composite.PlusOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA, float[] outR, float[] outG, float[] outB, float[] outA) {
        AsyncFunc2<Float, Float, Float> switchExpr = new AsyncFunc2<Float, Float, Float>() {
            @Override
            public Float invoke(Float a, Float b) { return a + b; }
        };
        outR[0] = switchExpr.invoke(srcR * srcA, dstR * dstA);
        outG[0] = switchExpr.invoke(srcG * srcA, dstG * dstA);
        outB[0] = switchExpr.invoke(srcB * srcA, dstB * dstA);
        // The source alpha does not enter the result, so the destination alpha passes through
        // unchanged.
        outA[0] = dstA;
    }
}
