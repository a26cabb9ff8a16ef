/*
 * Binds the spacing attribute of an SVG element to a two-entry table of keywords and integer
 * codes. The constructor fixes the attribute name and the default keyword, and getIdentifiers
 * gives PropertyMaker the shared static table. The table is built once by the static block.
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

@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.SpacingPropertyMaker")
public class SpacingPropertyMaker extends PropertyMaker {
    /**
     * Shared by every instance and filled once when the class loads. Its codes start at 1 in the
     * order the keywords are added.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.SpacingPropertyMaker.Values")
    private static final Dictionary2<String, Integer> values = new Dictionary2<String, Integer>();
    static {
        values.addItem("auto", 1);
        // exact is the default keyword that the constructor passes, so an instance starts with
        // code 2 rather than the first entry.
        values.addItem("exact", 2);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.SpacingPropertyMaker.#ctor(SVGElement)")
    public SpacingPropertyMaker(SVGElement el) {
        // The name and the default are constants, so every instance works on the same attribute
        // with the default exact.
        super(el, "spacing", "exact");
    }

    @Override
    @ApiMethod()
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.SpacingPropertyMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Returns the one shared dictionary rather than a copy, so changing it would affect all
        // SpacingPropertyMaker instances.
        return values;
    }
}
