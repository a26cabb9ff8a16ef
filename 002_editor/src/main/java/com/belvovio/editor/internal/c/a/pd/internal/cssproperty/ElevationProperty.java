/*
 * Describes the elevation property for a manager that extends AngleOrIdentifierManager. Its
 * keyword side is a five-entry static table of CSSKeywords constants. It also reports the property
 * name, its PropertyType tag, that the property is inherited, and a default of LEVEL. The static
 * initializer builds the table once, at class initialization, and getIdentifiers returns that same
 * map for every instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.AngleOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@ApiType
@DocReference(
        value = "T:Aspose.Html.Dom.Css.Engine.Property.ElevationProperty"
)
public class ElevationProperty extends AngleOrIdentifierManager {

    /**
     * Shared keyword table with no initializer of its own. It is set only in the static block
     * below, at class initialization.
     */
    @ApiField
    @ApiStatic
    @DocReference(
            value = "F:Aspose.Html.Dom.Css.Engine.Property.ElevationProperty.values"
    )
    private static IdentifierMap<CSSValue> values;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.ElevationProperty.IsInheritedProperty"
    )
    public boolean isInherited() {
        // Always true, so elevation is reported as inherited, like direction and empty-cells in
        // this package.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.ElevationProperty.PropertyName"
    )
    public String getPropertyName() {
        return "elevation";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(
            value = "P:Aspose.Html.Dom.Css.Engine.Property.ElevationProperty.PropertyType"
    )
    public PropertyType getPropertyType() {
        return PropertyType.ELEVATION;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.ElevationProperty.GetDefaultValue()"
    )
    public CSSValue getDefaultValue() {
        // LEVEL is registered below as "level", so the default is the same object a lookup of that
        // name returns.
        return CSSKeywords.LEVEL;
    }

    @ApiMethod
    @ApiMember
    @Override
    @DocReference(
            value = "M:Aspose.Html.Dom.Css.Engine.Property.ElevationProperty.GetIdentifiers()"
    )
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map rather than a copy, so every instance sees the same five
        // entries.
        return ElevationProperty.values;
    }

    static {
        // Five distinct names are added, in the order below, level, above, higher, lower. Any
        // other keyword has no entry here, for example "center".
        ElevationProperty.values = new IdentifierMap<CSSValue>(CSSValue.class);
        ElevationProperty.values.add("below", CSSKeywords.BELOW);
        ElevationProperty.values.add("level", CSSKeywords.LEVEL);
        ElevationProperty.values.add("above", CSSKeywords.ABOVE);
        ElevationProperty.values.add("higher", CSSKeywords.HIGHER);
        ElevationProperty.values.add("lower", CSSKeywords.LOWER);
    }
}
