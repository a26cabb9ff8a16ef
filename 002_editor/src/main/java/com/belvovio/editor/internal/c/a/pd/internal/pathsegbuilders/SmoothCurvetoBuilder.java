/*
 * Declares the arguments for the smooth cubic curve builders: four floats. createSeg is left to
 * the concrete subclasses, which read these values by index from numbers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;

@AbstractMarker
@DocReference("T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.SmoothCurvetoBuilder")
public abstract class SmoothCurvetoBuilder extends PathSegBuilder {
    /**
     * Returns four float entries, not the six of CurvetoBuilder, because smooth curve path data
     * gives only the second control point and the end point (x2, y2, x, y). The first control
     * point is not written in that data. Each call builds a new list.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference("P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.SmoothCurvetoBuilder.ArgTypes")
    protected List2<Element2> getArgTypes() {
        List2<Element2> items = new List2<Element2>();
        items.addItem(TypeHelper.getType(float.class));
        items.addItem(TypeHelper.getType(float.class));
        items.addItem(TypeHelper.getType(float.class));
        items.addItem(TypeHelper.getType(float.class));
        return items;
    }
}
