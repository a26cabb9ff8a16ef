/*
 * Supplies the keyword table for the markerUnits attribute of an SVG element, pairing each allowed
 * keyword with a fixed integer code. The constructor passes the element, the attribute name and
 * the default keyword to PropertyMaker. getIdentifiers hands out one static table that every
 * instance shares.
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

@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.MarkerUnitsPropertyMaker")
public class MarkerUnitsPropertyMaker extends PropertyMaker {
    /**
     * All instances share this table. It is declared above the static block, and static
     * initializers run in textual order, so it already exists when the block adds entries.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.MarkerUnitsPropertyMaker.Values")
    private static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> values = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<>();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.MarkerUnitsPropertyMaker.#ctor(SVGElement)")
    public MarkerUnitsPropertyMaker(SVGElement element) {
        // The default keyword strokeWidth is one of the two keys in the table, so it corresponds
        // to code 2.
        super(element, "markerUnits", "strokeWidth");
    }

    @Override
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.MarkerUnitsPropertyMaker.GetIdentifiers()")
    protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared table itself rather than a copy, so a change made through it is seen
        // by every instance.
        return values;
    }

    static {
        // Codes do not follow insertion order: strokeWidth is added first with 2, and
        // userSpaceOnUse is added second with 1.
        values.addItem("strokeWidth", 2);
        values.addItem("userSpaceOnUse", 1);
    }
}
