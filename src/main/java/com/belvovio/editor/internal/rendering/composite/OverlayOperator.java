/*
 * Blends one pixel by overlay. For each channel, the premultiplied destination value picks a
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
@DocReference(value = "T:Aspose.Html.Rendering.Composite.OverlayOperator")
public class OverlayOperator extends CompositeOperator {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Composite.OverlayOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float srcR, float srcG, float srcB, float srcA, float dstR, float dstG, float dstB, float dstA, float[] outR, float[] outG, float[] outB, float[] outA) {
        AsyncFunc2<Float, Float, Float> switchExpr = new AsyncFunc2<Float, Float, Float>() {
            @Override
            public Float invoke(Float a, Float b) {
                // Since b is dstC*dstA, the test means dstC<=0.5 when dstA>0; when dstA is 0 this
                // branch is always taken.
                if (2 * b <= dstA) {
                    // For example, srcC=0.5 and dstC=0.4 with both alphas 1 give 2*0.5*0.4=0.4.
                    return ((2 * a * b + a * (1 - dstA) + b * (1 - srcA)));
                }
                else {
                    // For example, srcC=0.5 and dstC=0.8 with both alphas 1 give 1+1.6-0.8-1=0.8.
                    return (a * (1 + dstA) + b * (1 + srcA) - 2f * b * a - dstA * srcA);
                }
            }
        };
        outR[0] = switchExpr.invoke(srcR * srcA, dstR * dstA);
        outG[0] = switchExpr.invoke(srcG * srcA, dstG * dstA);
        outB[0] = switchExpr.invoke(srcB * srcA, dstB * dstA);
        outA[0] = srcA + dstA - srcA * dstA;
    }
}
