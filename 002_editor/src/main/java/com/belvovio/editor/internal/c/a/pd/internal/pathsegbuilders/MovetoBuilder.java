/*
 * Builds segments for a moveto command from two float arguments, x and y. Subclasses supply the
 * concrete segment constructors, and createSeg chooses between them through a flag that starts
 * true. The first pair becomes a moveto, and every later pair handled by the same instance becomes
 * a lineto. This matches the SVG rule that extra coordinate pairs after a moveto are implicit
 * lineto commands.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pathsegbuilders;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.paths.SVGPathSeg;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Moveto path segment builder.
 */
@AbstractMarker
@DocReference(name = "T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoBuilder")
public abstract class MovetoBuilder extends PathSegBuilder {
    /// <summary>
    /// Flag to decide between "MoveTo" and "LineTo".
    /// </summary>
    ///
    @DocReference(name = "F:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoBuilder.first")
    private boolean first = true;

    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoBuilder.ArgTypes")
    protected List2<Element2> getArgTypes() {
        // Builds a new list on each call, naming two floats, so process reads exactly two numbers
        // before createSeg.
        List2<Element2> args = new List2<Element2>();
        args.addItem(TypeHelper.typeOf(float.class)); // x
        args.addItem(TypeHelper.typeOf(float.class)); // y
        return args;
    }

    @AbstractMarker
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoBuilder.CreateLineTo(float,float)")
    protected abstract SVGPathSeg createLineTo(float x, float y);

    @AbstractMarker
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoBuilder.CreateMoveTo(float,float)")
    protected abstract SVGPathSeg createMoveTo(float x, float y);

    /// <summary>
    /// Initializes the segment.
    /// </summary>
    /// <returns>
    /// Returns a "MoveTo" segment the first time, a "LineTo" segment afterwards.
    /// </returns>
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.MovetoBuilder.CreateSeg()")
    protected SVGPathSeg createSeg() {
        if (this.first) {
            // The flag is cleared on first use and never reset, not even by clear(), so one
            // builder instance emits only one moveto.
            this.first = false;
            // Reads indexes 0 and 1, so numbers must be cleared before each pair is processed;
            // otherwise an earlier pair would be used again.
            return createMoveTo(this.numbers.get_Item(0).floatValue(), this.numbers.get_Item(1).floatValue());
        }
        // Every later pair, for example a second 10 20 after the first, becomes a lineto at those
        // coordinates.
        return createLineTo(this.numbers.get_Item(0).floatValue(), this.numbers.get_Item(1).floatValue());
    }
}
