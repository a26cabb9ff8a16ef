/*
 * Maps a units keyword to an integer code: userSpaceOnUse to 1 and objectBoundingBox to 2. Unlike
 * the other makers, the caller chooses the attribute name and the default, so one static table
 * serves any attribute that takes these two keywords. getIdentifiers returns that shared table to
 * PropertyMaker.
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

@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.UnitsPropertyMaker")
public class UnitsPropertyMaker extends PropertyMaker {
    /**
     * Shared by all instances, whatever attribute name they were built for. The static block fills
     * it once when the class loads.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.UnitsPropertyMaker.Values")
    private static final Dictionary2<String, Integer> values = new Dictionary2<String, Integer>();
    static {
        values.addItem("userSpaceOnUse", 1);
        values.addItem("objectBoundingBox", 2);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.UnitsPropertyMaker.#ctor(SVGElement,string,string)")
    public UnitsPropertyMaker(SVGElement el, String name, String def) {
        // The name and the default are passed through unchecked. A default that is not
        // userSpaceOnUse or objectBoundingBox has no entry in values.
        super(el, name, def);
    }

    @Override
    @ApiMethod()
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.UnitsPropertyMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Returns the one shared dictionary, so every instance, for every attribute name, looks up
        // the same two keywords.
        return values;
    }
}
