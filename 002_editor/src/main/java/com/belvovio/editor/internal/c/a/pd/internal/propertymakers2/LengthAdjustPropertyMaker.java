/*
 * Binds the lengthAdjust attribute of an SVG element to a fixed table of keywords and integer
 * codes, and passes PropertyMaker the element, the attribute name and the default keyword.
 * getIdentifiers hands the base class the one static table. That table is shared by every instance
 * and is filled once when the class loads.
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

@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.LengthAdjustPropertyMaker")
public class LengthAdjustPropertyMaker extends PropertyMaker {
    /**
     * The keyword-to-code table for lengthAdjust. It is static and final, so all instances share
     * one dictionary, and the static block below fills it before any constructor runs. The codes
     * start at 1.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.LengthAdjustPropertyMaker.Values")
    private static final Dictionary2<String, Integer> values = new Dictionary2<String, Integer>();
    static {
        // The default keyword, spacing, that the constructor passes is mapped to code 1.
        values.addItem("spacing", 1);
        values.addItem("spacingAndGlyphs", 2);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.LengthAdjustPropertyMaker.#ctor(SVGElement)")
    public LengthAdjustPropertyMaker(SVGElement el) {
        // Fixes the attribute name and the default keyword here, so callers supply only the
        // element. The default must be one of the keys in values to have a code.
        super(el, "lengthAdjust", "spacing");
    }

    @Override
    @ApiMethod()
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.LengthAdjustPropertyMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared static dictionary itself. An entry added or removed through this
        // reference would change the lookups for every instance.
        return values;
    }
}
