/*
 * Blends one pixel by lighten, keeping per channel the larger of two sums, and writes to index 0
 * of each output array. The parameters are named by position: the fourth is dA and the eighth is
 * sA, and the channel values are not multiplied by either alpha here.
 */
package com.belvovio.editor.internal.rendering.composite;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Represents compositing operator
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Composite.LightenOperator")
public class LightenOperator extends CompositeOperator {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Composite.LightenOperator.Apply(float,float,float,float,float,float,float,float,float,float,float,float)")
    public void apply(float s, float sg, float sb, float dA, float d, float dg, float db, float sA, float[] resR, float[] resG, float[] resB, float[] resA) {
        // The first candidate adds d scaled by (1-dA) to s, and the second adds s scaled by (1-sA)
        // to d. For example, s=0.4, d=0.6, dA=0.5 and sA=1 give max(0.7, 0.6)=0.7.
        resR[0] = MathHelper.max(s + (1 - dA) * d, d + (1 - sA) * s);
        resG[0] = MathHelper.max(sg + (1 - dA) * dg, dg + (1 - sA) * sg);
        resB[0] = MathHelper.max(sb + (1 - dA) * db, db + (1 - sA) * sb);
        // Symmetric in dA and sA, so their order does not change the alpha; with the numbers above
        // it is 1.
        resA[0] = 1 - (1 - dA) * (1 - sA);
    }
}
