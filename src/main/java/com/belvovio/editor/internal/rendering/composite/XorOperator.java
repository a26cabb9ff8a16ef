/*
 * Xor compositing: keeps the source where the destination is absent and the destination where the
 * source is absent, dropping the overlap. Colors come out multiplied by alpha.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Defines <strong>Xor</strong>  operator.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.XorOperator")
public class XorOperator extends CompositeOperator {
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.XorOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        // Each side's color is weighted by its own alpha and by the other side's transparency.
        outR[0] = (sa * sr) * (1.0f - da) + (da * dr) * (1.0f - sa);
        outG[0] = (sa * sg) * (1.0f - da) + (da * dg) * (1.0f - sa);
        outB[0] = (sa * sb) * (1.0f - da) + (da * db) * (1.0f - sa);
        // Two opaque inputs give 0; sa=1 with da=0.5 gives 0.5, the same as sa=0.5 with da=1.
        outA[0] = sa * (1.0f - da) + da * (1.0f - sa);
    }
}
