/*
 * Supplies the keyword table for the operator attribute of an SVG element, pairing erode and
 * dilate with integer codes. The constructor passes the element, the attribute name and the
 * default keyword to PropertyMaker. getIdentifiers exposes one static table that every instance
 * shares.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.MethodMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers3.PropertyMaker;

@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OperatorPropertyMaker")
public class OperatorPropertyMaker extends PropertyMaker {
    /**
     * The table is shared by every instance. It is declared before the static block, so it is
     * non-null when the block adds its two entries.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OperatorPropertyMaker.Values")
    private static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> values = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<>();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OperatorPropertyMaker.#ctor(SVGElement)")
    public OperatorPropertyMaker(SVGElement element) {
        // The default erode is present in the table, with code 1.
        super(element, "operator", "erode");
    }

    @Override
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.OperatorPropertyMaker.GetIdentifiers()")
    protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> getIdentifiers() {
        // Hands back the shared static table itself, not a copy.
        return values;
    }

    static {
        // erode is 1 and dilate is 2. These two pairs are the only entries this class adds.
        values.addItem("erode", 1);
        values.addItem("dilate", 2);
    }
}
