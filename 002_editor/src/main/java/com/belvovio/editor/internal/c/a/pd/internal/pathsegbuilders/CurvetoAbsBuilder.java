/*
 * Builds an absolute cubic curve segment from the six floats that CurvetoBuilder declares, reading
 * them by index from the inherited numbers list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicAbs;

@DocReference("T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.CurvetoAbsBuilder")
public class CurvetoAbsBuilder extends CurvetoBuilder {
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.CurvetoAbsBuilder.CreateSeg()")
    protected SVGPathSeg createSeg() {
        // Items 4 and 5 go first and items 0 to 3 after them, because the list holds the values in
        // path-data order (x1, y1, x2, y2, x, y) while the segment takes the end point first (x,
        // y, x1, y1, x2, y2). For example, numbers [10, 20, 30, 40, 50, 60] gives a segment ending
        // at (50, 60) with control points (10, 20) and (30, 40).
        return new SVGPathSegCurvetoCubicAbs(numbers.get_Item(4).floatValue(), numbers.get_Item(5).floatValue(), numbers.get_Item(0).floatValue(), numbers.get_Item(1).floatValue(), numbers.get_Item(2).floatValue(), numbers.get_Item(3).floatValue());
    }
}
