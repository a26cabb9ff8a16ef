/*
 * Declares the single float argument taken by the vertical line builders, which is the target y
 * value. Building the segment itself is left to subclasses.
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
@DocReference("T:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.VerticalLinetoBuilder")
public abstract class VerticalLinetoBuilder extends PathSegBuilder {
    /**
     * Returns a list with one float entry, since a vertical line moves only along y. A subclass
     * reading numbers may therefore use index 0 only.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference("P:Aspose.Html.Dom.Svg.Parsing.UnitParsers.Builders.PathSeg.VerticalLinetoBuilder.ArgTypes")
    protected List2<Element2> getArgTypes() {
        List2<Element2> items = new List2<Element2>();
        items.addItem(TypeHelper.getType(float.class));
        return items;
    }
}
