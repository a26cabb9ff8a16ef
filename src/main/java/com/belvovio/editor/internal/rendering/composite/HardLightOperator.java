/*
 * Blends one pixel by hard light. For each channel, the premultiplied source value picks a
 * multiply-like or a screen-like formula, and the results go to index 0 of the output arrays.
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
@DocReference(value = "T:Aspose.Html.Rendering.Composite.HardLightOperator")
public class HardLightOperator extends CompositeOperator {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Composite.HardLightOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA, float[] outR, float[] outG, float[] outB, float[] outA) {
        AsyncFunc2<Float, Float, Float> switchExpr = new AsyncFunc2<Float, Float, Float>() {
            @Override
            public Float invoke(Float a, Float b) {
                // Since a is srcC*srcA, the test means srcC<=0.5 when srcA>0. When srcA is 0, a is
                // 0 and this branch is always taken.
                if (2 * a <= srcA) {
                    // For example, srcC=0.25 and dstC=0.8 with both alphas 1 give 2*0.25*0.8=0.4.
                    return ((2 * a * b + a * (1 - dstA) + b * (1 - srcA)));
                }
                else {
                    // For example, srcC=0.75 and dstC=0.8 with both alphas 1 give
                    // 1.5+1.6-1-1.2=0.9.
                    return (a * (1 + dstA) + b * (1 + srcA) - srcA * dstA - 2f * a * b);
                }
            }
        };
        outR[0] = switchExpr.invoke(srcR * srcA, dstR * dstA);
        outG[0] = switchExpr.invoke(srcG * srcA, dstG * dstA);
        outB[0] = switchExpr.invoke(srcB * srcA, dstB * dstA);
        outA[0] = srcA + dstA - srcA * dstA;
    }
}
