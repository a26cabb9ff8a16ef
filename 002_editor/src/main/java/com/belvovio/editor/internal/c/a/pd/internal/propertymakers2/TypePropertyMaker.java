/*
 * Binds the type attribute of an SVG element to a two-entry keyword table: fractalNoise maps to 1
 * and turbulence to 2. The constructor passes PropertyMaker the attribute name and the default
 * keyword, and getIdentifiers returns the shared static table. The table is filled once by the
 * static block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.propertymakers2;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.propertymakers3.PropertyMaker;

@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.TypePropertyMaker")
public class TypePropertyMaker extends PropertyMaker {
    /**
     * One static dictionary shared by every instance, filled before any constructor runs.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.TypePropertyMaker.Values")
    private static final Dictionary2<String, Integer> values = new Dictionary2<String, Integer>();
    static {
        values.addItem("fractalNoise", 1);
        // turbulence is the default passed by the constructor, so a new instance defaults to code
        // 2, not to the first entry.
        values.addItem("turbulence", 2);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.TypePropertyMaker.#ctor(SVGElement)")
    public TypePropertyMaker(SVGElement el) {
        // The attribute name type and the default turbulence are constants here, so callers supply
        // only the element.
        super(el, "type", "turbulence");
    }

    @Override
    @ApiMethod()
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.TypePropertyMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared table itself, so a change made through it would affect every
        // instance.
        return values;
    }
}
