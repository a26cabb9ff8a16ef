/*
 * Resolves a percentage against the viewport height; this is the rule registered for height, y and
 * cy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.percentresolvers;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.PercentResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Numeric;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportHeightResolver")
public class ViewportHeightResolver extends PercentValueResolver {
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.PercentageValueResolvers.ViewportHeightResolver.Resolve(IPercentResolvingContext,double)")
    protected Numeric resolve(PercentResolvingContext ctx, double value) {
        // The height is converted to points before scaling, so the result is in points whatever
        // unit the viewport uses. 25 on an 800pt-high viewport gives 200pt, and a value of 0 or a
        // zero height gives 0.
        return Unit.fromPoints(value / 100 * ctx.getViewport().getHeight().getValue(UnitType.Pt));
    }
}
