/*
 * Resolves percentages for properties with no single axis, such as stroke-width and r, against the
 * viewport's diagonal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.percentresolvers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.PercentResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Used for properties like stroke-width or radius that need the diagonal
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportDiagonalResolver")
public class ViewportDiagonalResolver extends PercentValueResolver {
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportDiagonalResolver.Resolve(IPercentResolvingContext,double)")
    protected Numeric resolve(PercentResolvingContext ctx, double value) {
        // Width and height are read in points, squared, summed, square-rooted and divided by the
        // square root of 2, then value/100 scales the result. For a 300pt by 400pt viewport the
        // diagonal is 500, normalised to about 353.55, so 10 gives about 35.36pt. A square
        // viewport's normalised diagonal equals its side.
        return Unit.fromPoints(value / 100 * (MathHelper.sqrt(MathHelper.pow(ctx.getViewport().getWidth().getValue(UnitType.Pt), 2.0) + MathHelper.pow(ctx.getViewport().getHeight().getValue(UnitType.Pt), 2.0)) / MathHelper.sqrt(2.0)));
    }
}
