/*
 * Source-out compositing: keeps the source only where the destination is absent, scaling each
 * source channel by sa*(1 - da); no destination color is used.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Defines <strong>Source Out</strong> operator.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.SourceOutOperator")
public class SourceOutOperator extends CompositeOperator {
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.SourceOutOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        // The color factor equals outA, so the colors come out multiplied by the result alpha.
        outR[0] = (1 - da) * sa * sr;
        outG[0] = (1 - da) * sa * sg;
        outB[0] = (1 - da) * sa * sb;
        // An opaque destination (da=1) gives a fully transparent result; sa=0.8 and da=0.25 give
        // 0.6.
        outA[0] = sa * (1 - da);
    }
}
