/*
 * Describes the flex-wrap CSS property to the IdentifierManager base. It holds a static table of
 * the three keywords nowrap, wrap and wrap-reverse, filled once at class load, and supplies the
 * property's name, its PropertyType, a not-inherited flag and 'nowrap' as the default.
 * getIdentifiers returns that same table to every instance, so keyword lookup for this property
 * draws on just those three entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * The 'flex-wrap' CSS property (values: nowrap | wrap | wrap-reverse); defaults to 'nowrap'.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FlexWrapProperty")
@ApiType
public class FlexWrapProperty
        extends IdentifierManager {
    /**
     * Declared final, so the reference cannot be replaced, but the map's entries are still added
     * afterwards by the static block.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FlexWrapProperty.Values")
    private static final IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // 'nowrap' is entered first and is also the value getDefaultValue returns, so the default
        // is one of the accepted keywords.
        values.add("nowrap", CSSKeywords.NOWRAP);
        values.add("wrap", CSSKeywords.WRAP);
        values.add("wrap-reverse", CSSKeywords.WRAP_REVERSE);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexWrapProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Returns a constant false, so flex-wrap is not reported as inherited.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexWrapProperty.PropertyName")
    public String getPropertyName() {
        return "flex-wrap";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexWrapProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FLEX_WRAP;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FlexWrapProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the same NOWRAP constant that the 'nowrap' key maps to.
        return CSSKeywords.NOWRAP;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FlexWrapProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands back the shared three-entry table itself, not a copy.
        return values;
    }
}
