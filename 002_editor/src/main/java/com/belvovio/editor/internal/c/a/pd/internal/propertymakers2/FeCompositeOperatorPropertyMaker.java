/*
 * Serves the "operator" attribute with a static table of seven keywords mapped to codes 0 to 6,
 * and defaults to "over". Everything beyond the table and the default is inherited from
 * PropertyMaker.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers3.PropertyMaker;

@ApiType
@DocReference(name = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FeCompositeOperatorPropertyMaker")
public class FeCompositeOperatorPropertyMaker extends PropertyMaker {
    /**
     * Filled once at class load and shared across instances. "unknown" is 0, then "over" 1, "in"
     * 2, "out" 3, "atop" 4, "xor" 5 and "arithmetic" 6, each code used once.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FeCompositeOperatorPropertyMaker.Values")
    private static final Dictionary2<String, Integer> identifiers = new Dictionary2<>();

    static {
        identifiers.addItem("unknown", 0);
        identifiers.addItem("over", 1);
        identifiers.addItem("in", 2);
        identifiers.addItem("out", 3);
        identifiers.addItem("atop", 4);
        identifiers.addItem("xor", 5);
        identifiers.addItem("arithmetic", 6);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FeCompositeOperatorPropertyMaker.#ctor(SVGElement)")
    public FeCompositeOperatorPropertyMaker(SVGElement element) {
        // The default "over" is in the table, with code 1.
        super(element, "operator", "over");
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FeCompositeOperatorPropertyMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Every call returns the same map object.
        return identifiers;
    }
}
