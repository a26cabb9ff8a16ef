/*
 * Declares the argument shape for smooth quadratic Bézier curveto commands. Each segment takes
 * only an end point as x and y floats, so process reads two numbers per segment. Concrete
 * subclasses still supply createSeg to turn those numbers into a segment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * SmoothQuadraticBezierCurveto path segment builder.
 */
@AbstractMarker
@DocReference(name = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.SmoothQuadraticBezierCurvetoBuilder")
public abstract class SmoothQuadraticBezierCurvetoBuilder extends PathSegBuilder {
    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.SmoothQuadraticBezierCurvetoBuilder.ArgTypes")
    protected List2<Element2> getArgTypes() {
        // Builds a new list on each call. A smooth quadratic curveto takes no control point
        // argument, because SVG derives that point from the previous segment.
        List2<Element2> args = new List2<Element2>();
        args.addItem(TypeHelper.typeOf(float.class)); // x
        args.addItem(TypeHelper.typeOf(float.class)); // y
        return args;
    }
}
