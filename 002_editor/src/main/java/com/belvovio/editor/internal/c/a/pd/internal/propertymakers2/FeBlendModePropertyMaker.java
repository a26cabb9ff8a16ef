/*
 * Serves the "mode" attribute with a static table of seventeen keywords mapped to codes 0 to 16,
 * and defaults to "normal". The matching logic comes from PropertyMaker, which reaches the table
 * through getIdentifiers.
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
@DocReference(name = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FeBlendModePropertyMaker")
public class FeBlendModePropertyMaker extends PropertyMaker {
    /**
     * Built once when the class loads and shared by every instance. Codes follow insertion order:
     * "unknown" is 0, then "normal" 1, up to "luminosity" 16. Each code is therefore used once,
     * and the number of entries is one more than the highest code. Hyphenated names such as
     * "color-dodge" are keys of their own, separate from "color" at 15.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FeBlendModePropertyMaker.Values")
    private static final Dictionary2<String, Integer> identifiers = new Dictionary2<>();

    static {
        identifiers.addItem("unknown", 0);
        identifiers.addItem("normal", 1);
        identifiers.addItem("multiply", 2);
        identifiers.addItem("screen", 3);
        identifiers.addItem("darken", 4);
        identifiers.addItem("lighten", 5);
        identifiers.addItem("overlay", 6);
        identifiers.addItem("color-dodge", 7);
        identifiers.addItem("color-burn", 8);
        identifiers.addItem("hard-light", 9);
        identifiers.addItem("soft-light", 10);
        identifiers.addItem("difference", 11);
        identifiers.addItem("exclusion", 12);
        identifiers.addItem("hue", 13);
        identifiers.addItem("saturation", 14);
        identifiers.addItem("color", 15);
        identifiers.addItem("luminosity", 16);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FeBlendModePropertyMaker.#ctor(SVGElement)")
    public FeBlendModePropertyMaker(SVGElement element) {
        // The default "normal" is a key in the table, with code 1.
        super(element, "mode", "normal");
    }

    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(name = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.ConcreteMakers.FeBlendModePropertyMaker.GetIdentifiers()")
    protected Dictionary2<String, Integer> getIdentifiers() {
        // Returns the shared map rather than a copy, so edits made through it affect all
        // instances.
        return identifiers;
    }
}
