/*
 * Screen blend: each color channel is s + d - s*d and alpha is 1 - (1 - sa)(1 - da), so for inputs
 * in [0, 1] the result is never darker than either input.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 *  Defines <strong>Screen</strong> operator.
 */
@ApiMember

@DocReference(name = "T:Aspose.Html.Rendering.Composite.ScreenOperator")
public class ScreenOperator extends CompositeOperator {
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Rendering.Composite.ScreenOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float sr, float sg, float sb, float sa, float dr, float dg, float db, float da, final float[] outR,
                      final float[] outG, final float[] outB, final float[] outA) {
        // Colors are not weighted by alpha here; 0.5 and 0.5 give 0.75.
        outR[0] = sr + dr - sr * dr;
        outG[0] = sg + dg - sg * dg;
        outB[0] = sb + db - sb * db;
        outA[0] = 1 - (1 - sa) * (1 - da);
    }
}
