/*
 * Supplies the keyword table for the stitchTiles attribute of an SVG element, pairing stitch and
 * noStitch with integer codes. The constructor passes the element, the attribute name and the
 * default keyword to PropertyMaker. getIdentifiers returns the single static table shared by all
 * instances.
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

@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.StitchTilesPropertyMaker")
public class StitchTilesPropertyMaker extends PropertyMaker {
    /**
     * All instances share this table. Its declaration sits above the static block, so it exists
     * before entries are added.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.StitchTilesPropertyMaker.Values")
    private static final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> values = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<>();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.StitchTilesPropertyMaker.#ctor(SVGElement)")
    public StitchTilesPropertyMaker(SVGElement element) {
        // The default noStitch is a key in the table, with code 2, the second of its two entries.
        super(element, "stitchTiles", "noStitch");
    }

    @Override
    @ApiMethod
    @MethodMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.StitchTilesPropertyMaker.GetIdentifiers()")
    protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared static table as is, without copying it.
        return values;
    }

    static {
        // stitch is 1 and noStitch is 2, so the default keyword is not the one with the lowest
        // code.
        values.addItem("stitch", 1);
        values.addItem("noStitch", 2);
    }
}
