/*
 * Produces a pure translation matrix whose offsets are the context style's left and top, read in
 * points, with identity scaling.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transformstrategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.svgtransform.ITransformStrategy;

@DocReference("T:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.UseTranslateStrategy")
public class UseTranslateStrategy implements ITransformStrategy {
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.Rendering.TransformStrategies.Strategies.UseTranslateStrategy.Compute(IPropertyResolvingContext)")
    public final Matrix2 compute(IPropertyResolvingContext context) {
        // No other conversion or scaling is applied. For example, left 10pt and top 20pt give
        // Matrix2(1, 0, 0, 1, 10, 20).
        return new Matrix2(1f, 0f, 0f, 1f, (float) context.getStyle().getLeft().getValue(UnitType.Pt),
                (float) context.getStyle().getTop().getValue(UnitType.Pt));
    }
}
