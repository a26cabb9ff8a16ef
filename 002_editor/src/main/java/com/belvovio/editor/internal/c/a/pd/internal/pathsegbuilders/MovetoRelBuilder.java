/*
 * Supplies relative segment types to the moveto builder. The first coordinate pair becomes a
 * relative moveto and later pairs become relative linetos.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegLinetoRel;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSegMovetoRel;

/**
 * MovetoRel path segment builder.
 */
@DocReference(name = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoRelBuilder")
public class MovetoRelBuilder extends MovetoBuilder {

    /**
     * Used for every pair after the first, producing a relative lineto with the same coordinates.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoRelBuilder.CreateLineTo(float,float)")
    protected SVGPathSeg createLineTo(float x, float y) {
        return new SVGPathSegLinetoRel(x, y);
    }


    /**
     * Used only once, for the first pair the builder processes.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoRelBuilder.CreateMoveTo(float,float)")
    protected SVGPathSeg createMoveTo(float x, float y) {
        return new SVGPathSegMovetoRel(x, y);
    }
}
