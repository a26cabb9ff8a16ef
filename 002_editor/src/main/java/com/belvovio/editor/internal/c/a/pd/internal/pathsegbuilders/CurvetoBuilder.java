/*
 * Declares the arguments shared by the cubic curve builders and leaves createSeg to the concrete
 * subclasses. The arguments are six floats. CurvetoAbsBuilder and CurvetoRelBuilder read those
 * values by index from numbers.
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
@DocReference("T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.CurvetoBuilder")
public abstract class CurvetoBuilder extends PathSegBuilder {
    /**
     * Returns one float type entry for each curve coordinate, six in all. The subclasses read
     * indices 0 to 5, so the length of this list and their indexing must change together. Each
     * call builds a new list, so a caller never shares it with another.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference("P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.CurvetoBuilder.ArgTypes")
    protected List2<Element2> getArgTypes() {
        List2<Element2> items = new List2<Element2>();
        items.addItem(TypeHelper.getType(float.class));
        items.addItem(TypeHelper.getType(float.class));
        items.addItem(TypeHelper.getType(float.class));
        items.addItem(TypeHelper.getType(float.class));
        items.addItem(TypeHelper.getType(float.class));
        items.addItem(TypeHelper.getType(float.class));
        return items;
    }
}
