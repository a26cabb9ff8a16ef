/*
 * Builds an absolute elliptical arc segment. The five numeric values come from numbers and the two
 * boolean values come from flags, both inherited lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegArcAbs;

@DocReference("T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.EllipticalArcAbsBuilder")
public class EllipticalArcAbsBuilder extends EllipticalArcBuilder {
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.EllipticalArcAbsBuilder.CreateSeg()")
    protected SVGPathSeg createSeg() {
        // Items 3 and 4 of numbers are the end point, and items 0, 1 and 2 are the two radii and
        // the x-axis rotation. flags supplies large-arc then sweep. For example, numbers [25, 10,
        // 30, 100, 50] with flags [true, false] gives radii 25 and 10, rotation 30, end point
        // (100, 50), large-arc on and sweep off.
        return new SVGPathSegArcAbs(numbers.get_Item(3).floatValue(), numbers.get_Item(4).floatValue(), numbers.get_Item(0).floatValue(), numbers.get_Item(1).floatValue(), numbers.get_Item(2).floatValue(), flags.get_Item(0).booleanValue(), flags.get_Item(1).booleanValue());
    }
}
