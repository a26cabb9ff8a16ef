/*
 * Source-atop compositing: the result keeps the destination's alpha, showing the source where both
 * are present and the destination where the source is transparent. Colors come out multiplied by
 * alpha.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Defines <strong>Source Atop</strong> operator.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.SourceAtopOperator")
public class SourceAtopOperator extends CompositeOperator {
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.SourceAtopOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        // The source term is weighted by sa*da and the destination term by da*(1 - sa); with sa=1
        // the destination term vanishes.
        outR[0] = (sa * sr * da) + (da * dr * (1 - sa));
        outG[0] = (sa * sg * da) + (da * dg * (1 - sa));
        outB[0] = (sa * sb * da) + (da * db * (1 - sa));
        // Simplifies to da for any sa.
        outA[0] = sa * da + da * (1 - sa);
    }
}
