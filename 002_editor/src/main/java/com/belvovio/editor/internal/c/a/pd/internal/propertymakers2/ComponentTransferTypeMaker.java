/*
 * Serves the "type" attribute with a fixed table from keyword to integer code, and starts from
 * "identity" when no other value is given. A static block builds the table once, and
 * getIdentifiers hands it to the PropertyMaker base class. Everything else comes from
 * PropertyMaker.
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

@DocReference(name = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.ComponentTransferTypeMaker")
public class ComponentTransferTypeMaker extends PropertyMaker {
    /**
     * Shared by every instance and filled once at class load. The codes run 1 to 5 in insertion
     * order, and unlike the other keyword tables there is no "unknown" entry mapped to 0.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.ComponentTransferTypeMaker.Values")
    private static final Dictionary2<String, Integer> identifiers = new Dictionary2<>();

    static {
        identifiers.addItem("identity", 1);
        identifiers.addItem("table", 2);
        identifiers.addItem("discrete", 3);
        identifiers.addItem("linear", 4);
        identifiers.addItem("gamma", 5);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.ComponentTransferTypeMaker.#ctor(SVGElement)")
    public ComponentTransferTypeMaker(SVGElement element) {
        // The default "identity" is itself a key in the table and maps to code 1.
        super(element, "type", "identity");
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.ComponentTransferTypeMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared static map itself, not a copy, so any change a caller makes to it
        // reaches every instance.
        return identifiers;
    }
}
