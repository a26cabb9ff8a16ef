/*
 * Binds the spreadMethod attribute of an SVG element to a three-keyword table of integer codes.
 * The constructor supplies the attribute name and the default keyword to PropertyMaker, and
 * getIdentifiers returns the shared static table for lookups. The static block fills the table
 * once when the class loads.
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

@DocReference("T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.SpreadMethodPropertyMaker")
public class SpreadMethodPropertyMaker extends PropertyMaker {
    /**
     * Holds pad, reflect and repeat with codes 1 to 3. It is one static dictionary shared by all
     * instances.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.SpreadMethodPropertyMaker.Values")
    private static final Dictionary2<String, Integer> values = new Dictionary2<String, Integer>();
    static {
        // pad is also the default that the constructor passes, so the default maps to code 1.
        values.addItem("pad", 1);
        values.addItem("reflect", 2);
        // repeat, the third keyword, gets code 3. A new keyword would need the next free code to
        // keep the codes distinct.
        values.addItem("repeat", 3);
    }

    @ApiMember
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.SpreadMethodPropertyMaker.#ctor(SVGElement)")
    public SpreadMethodPropertyMaker(SVGElement el) {
        // The attribute name and the default pad are fixed here, and callers give only the
        // element.
        super(el, "spreadMethod", "pad");
    }

    @Override
    @ApiMethod()
    @ConstructorMarker
    @DocReference("M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.SpreadMethodPropertyMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared static dictionary itself, not a copy, so all instances see the same
        // mapping.
        return values;
    }
}
