/*
 * Supplies the keyword table for the zoomAndPan attribute of an SVG element, pairing disable and
 * magnify with integer codes. Unlike its neighbours, it extends AbstractEnumerationPropertyMaker
 * and carries the ApiType annotation. The constructor passes the element, the attribute name and
 * the default keyword to that base class. getIdentifiers returns the one static table all
 * instances share.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.MethodMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers.AbstractEnumerationPropertyMaker;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.ZoomAndPanPropertyMaker")
public class ZoomAndPanPropertyMaker extends AbstractEnumerationPropertyMaker {
    /**
     * The table is shared by every instance. It is declared above the static block, so it is
     * constructed before the block adds disable and magnify.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.ZoomAndPanPropertyMaker.Values")
    private static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> values = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<>();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.ZoomAndPanPropertyMaker.#ctor(SVGElement)")
    public ZoomAndPanPropertyMaker(SVGElement element) {
        // The default magnify is a key in the table, with code 2.
        super(element, "zoomAndPan", "magnify");
    }

    @Override
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.ZoomAndPanPropertyMaker.GetIdentifiers()")
    protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared static table directly; no copy is made.
        return values;
    }

    static {
        // disable is 1 and magnify is 2, so the default keyword carries the higher of the two
        // codes.
        values.addItem("disable", 1);
        values.addItem("magnify", 2);
    }
}
