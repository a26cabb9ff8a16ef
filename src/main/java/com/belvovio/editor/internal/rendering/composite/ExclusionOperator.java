/*
 * Blends one pixel by exclusion. Each channel is premultiplied by its alpha and combined by the
 * helper, and the result is written to index 0 of its output array along with the union alpha.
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
@DocReference(value = "T:Aspose.Html.Rendering.Composite.ExclusionOperator")
public class ExclusionOperator extends CompositeOperator {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Composite.ExclusionOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA, float[] outR, float[] outG, float[] outB, float[] outA) {
        // The helper takes the premultiplied source a and destination b, and its alpha terms
        // cancel to a+b-2ab. For example, a=0.6 and b=0.5 give 0.5.
        AsyncFunc2<Float, Float, Float> switchExpr = new AsyncFunc2<Float, Float, Float>() { @Override public Float invoke(Float a, Float b) { return (a * dstA + b * srcA - 2f * a * b + a * (1 - dstA) + b * (1 - srcA)); } };
        outR[0] = switchExpr.invoke(srcR * srcA, dstR * dstA);
        outG[0] = switchExpr.invoke(srcG * srcA, dstG * dstA);
        outB[0] = switchExpr.invoke(srcB * srcA, dstB * dstA);
        // For example, srcA=0.5 and dstA=0.5 give 0.75.
        outA[0] = srcA + dstA - srcA * dstA;
    }
}
