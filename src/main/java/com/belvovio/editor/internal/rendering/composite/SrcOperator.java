/*
 * Src compositing: replaces the destination with the source, returning the source channels
 * multiplied by sa and alpha equal to sa. Every destination input is ignored.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Defines <strong>Src</strong> operator.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.SrcOperator")
public class SrcOperator extends CompositeOperator {
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.SrcOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        outR[0] = sr * sa;
        outG[0] = sg * sa;
        outB[0] = sb * sa;
        // A transparent source therefore clears the pixel, giving zero color and zero alpha even
        // over an opaque destination.
        outA[0] = sa;
    }
}
