/*
 * Serves the "edgeMode" attribute with a static keyword-to-code table and the default "duplicate";
 * everything else is inherited from PropertyMaker.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers3.PropertyMaker;

@DocReference(name = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EdgeModePropertyMaker")
public class EdgeModePropertyMaker extends PropertyMaker {
    /**
     * Holds four entries: "duplicate" 1, "wrap" 2, "none" 3, and "unknown" 0, added last. Because
     * "unknown" is an ordinary key, the literal text "unknown" matches it like any other keyword.
     * The table is filled once at class load and shared by all instances.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EdgeModePropertyMaker.Values")
    private static final Dictionary2<String, Integer> identifiers = new Dictionary2<>();

    static {
        identifiers.addItem("duplicate", 1);
        identifiers.addItem("wrap", 2);
        identifiers.addItem("none", 3);
        identifiers.addItem("unknown", 0);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EdgeModePropertyMaker.#ctor(SVGElement)")
    public EdgeModePropertyMaker(SVGElement element) {
        // The default "duplicate" maps to code 1 in the table.
        super(element, "edgeMode", "duplicate");
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.EdgeModePropertyMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Hands out the one shared map rather than a copy.
        return identifiers;
    }
}
