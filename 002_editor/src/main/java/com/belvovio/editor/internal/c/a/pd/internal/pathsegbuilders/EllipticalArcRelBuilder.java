/*
 * Builds a relative elliptical arc segment from the inherited numbers and flags lists, using the
 * same indexing as the absolute arc builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcRel;

@DocReference("T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.EllipticalArcRelBuilder")
public class EllipticalArcRelBuilder extends EllipticalArcBuilder {
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.EllipticalArcRelBuilder.CreateSeg()")
    protected SVGPathSeg createSeg() {
        // The mapping is the same as in EllipticalArcAbsBuilder, except that items 3 and 4 of
        // numbers are taken as an offset from the current point. Items 0 to 2 remain the radii and
        // the rotation. For example, numbers [5, 5, 0, 10, -10] ends 10 right and 10 up.
        return new SVGPathSegArcRel(numbers.get_Item(3).floatValue(), numbers.get_Item(4).floatValue(), numbers.get_Item(0).floatValue(), numbers.get_Item(1).floatValue(), numbers.get_Item(2).floatValue(), flags.get_Item(0).booleanValue(), flags.get_Item(1).booleanValue());
    }
}
