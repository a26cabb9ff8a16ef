/*
 * Source-in compositing: only the part of the source lying over the destination remains, so each
 * output is the source channel scaled by sa*da and no destination color is used.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Defines <strong>Source In</strong> operator.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.SourceInOperator")
public class SourceInOperator extends CompositeOperator {
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.SourceInOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        outR[0] = da * sa * sr;
        outG[0] = da * sa * sg;
        outB[0] = da * sa * sb;
        // Zero wherever either input is transparent; sa=0.5 and da=0.4 give 0.2.
        outA[0] = sa * da;
    }
}
