/*
 * Builds a relative cubic curve segment from the six floats declared by CurvetoBuilder. It reads
 * them by index from the inherited numbers list, in the same way as the absolute builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegCurvetoCubicRel;

@ApiType
@DocReference("T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.CurvetoRelBuilder")
public class CurvetoRelBuilder extends CurvetoBuilder {
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.CurvetoRelBuilder.CreateSeg()")
    protected SVGPathSeg createSeg() {
        // The index order is the same as in CurvetoAbsBuilder: items 4 and 5 give the end point
        // and items 0 to 3 give the two control points. Here the values are offsets from the
        // current point, so numbers [1, 2, 3, 4, 5, 6] ends 5 right and 6 down of it.
        return new SVGPathSegCurvetoCubicRel(numbers.get_Item(4).floatValue(), numbers.get_Item(5).floatValue(), numbers.get_Item(0).floatValue(), numbers.get_Item(1).floatValue(), numbers.get_Item(2).floatValue(), numbers.get_Item(3).floatValue());
    }
}
