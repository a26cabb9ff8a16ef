/*
 * Supplies the keyword table for the xChannelSelector attribute of an SVG element, pairing the
 * channel letters R, G, B and A with the codes 1 to 4. The constructor passes the element, the
 * attribute name and the default keyword to PropertyMaker. getIdentifiers exposes the static table
 * every instance shares.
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

@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.XChannelSelectorPropertyMaker")
public class XChannelSelectorPropertyMaker extends PropertyMaker {
    /**
     * One table serves every instance. It is declared before the static block, so the block can
     * add the four entries to it.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.XChannelSelectorPropertyMaker.Values")
    private static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> values = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<>();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.XChannelSelectorPropertyMaker.#ctor(SVGElement)")
    public XChannelSelectorPropertyMaker(SVGElement element) {
        // The default A is the last key in the table and corresponds to code 4.
        super(element, "xChannelSelector", "A");
    }

    @Override
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.XChannelSelectorPropertyMaker.GetIdentifiers()")
    protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared table directly; a change made through it affects every instance.
        return values;
    }

    static {
        // Codes run 1 to 4 in R, G, B, A order. For example, G maps to 2 and A maps to 4.
        values.addItem("R", 1);
        values.addItem("G", 2);
        values.addItem("B", 3);
        values.addItem("A", 4);
    }
}
