/*
 * Soft light blend on alpha-weighted colors. apply multiplies each channel by its alpha and runs
 * it through a three-case curve. The case is chosen by comparing twice the source to sa and four
 * times the destination to da. Alpha is set to the union sa + da - sa*da.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Defines <strong>Soft Light</strong> operator.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.SoftLightOperator")
public class SoftLightOperator extends CompositeOperator {
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.SoftLightOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(final float sr, final float sg, final float sb, final float sa, final float dr, final float dg, final float db, final float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        // The function captures sa and da from apply; ratio turns the weighted destination value
        // back into a plain channel value by dividing by da.
        final AsyncFunc2<Float, Float, Float> softLight = new AsyncFunc2<Float, Float, Float>() {
            @Override
            public Float invoke(final Float src, final Float dst) {
                final float ratio = dst / da;
                // Darker half of the source; with src 0.25, sa 1, dst 0.5 and da 1 this gives
                // 0.5*(1 - 0.5*0.5) = 0.375.
                if (2 * src <= sa) {
                    return dst * (sa + (2 * src - sa) * (1 - ratio)) + src * (1 - da) + dst * (1 - sa);
                } else if (2 * src > sa && 4 * dst <= da) {
                    return da * (2 * src - sa) * (16 * ratio * ratio * ratio - 12 * ratio * ratio - 3 * ratio) + src - src * da + dst;
                } else if (2 * src > sa && 4 * dst > da) {
                    return da * (2 * src - sa) * ((float) MathHelper.pow(ratio, 0.5) - ratio) + src - src * da + dst;
                }
                // Returned only when none of the three conditions holds.
                return 1f;
            }
        };
        outR[0] = softLight.invoke(sr * sa, dr * da);
        outG[0] = softLight.invoke(sg * sa, dg * da);
        outB[0] = softLight.invoke(sb * sa, db * da);
        outA[0] = sa + da - sa * da;
    }
}
