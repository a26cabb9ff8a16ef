/*
 * Source-over compositing: the source is drawn on top, and the destination shows through in
 * proportion to 1 - sa. Results are colors multiplied by alpha.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Defines <strong>Source Over</strong> operator.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.SourceOverOperator")
public class SourceOverOperator extends CompositeOperator {
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.SourceOverOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        // The source term is weighted by sa only, and the destination term by da*(1 - sa).
        outR[0] = (sa * sr) + (da * dr * (1 - sa));
        outG[0] = (sa * sg) + (da * dg * (1 - sa));
        outB[0] = (sa * sb) + (da * db * (1 - sa));
        // sa=0.5 over da=1 gives 1, and sa=0.5 over da=0 gives 0.5.
        outA[0] = sa + da * (1 - sa);
    }
}
