/*
 * Describes the non-inherited justify-content property, which accepts exactly five keywords:
 * flex-start, flex-end, center, space-between and space-around. A final static map, filled in the
 * static block when the class loads, pairs each spelling with its keyword constant, and
 * getIdentifiers returns that map as it is. The remaining overrides give the property name, the
 * JUSTIFY_CONTENT type tag and flex-start as the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.JustifyContentProperty")
@ApiType
public class JustifyContentProperty extends IdentifierManager {
    /**
     * Declared final, so the reference cannot be reassigned after the static block, and every
     * caller of getIdentifiers receives this one map object.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.JustifyContentProperty.Values")
    private final static IdentifierMap<CSSValue> values;

    static {
        values = new IdentifierMap<CSSValue>(CSSValue.class);
        // Only the five spellings put here are known to this property; keywords such as
        // space-evenly have no entry.
        values.put("flex-start", CSSKeywords.FLEX_START);
        values.put("flex-end", CSSKeywords.FLEX_END);
        values.put("center", CSSKeywords.CENTER);
        values.put("space-between", CSSKeywords.SPACE_BETWEEN);
        values.put("space-around", CSSKeywords.SPACE_AROUND);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.JustifyContentProperty.IsInheritedProperty")
    public boolean isInheritedProperty()
    {
        // false marks justify-content as not inherited, unlike hyphens, line-break and line-height
        // in this package.
        return false;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.JustifyContentProperty.PropertyName")
    public String getPropertyName()
    {
        return "justify-content";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.JustifyContentProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        return PropertyType.JUSTIFY_CONTENT;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.JustifyContentProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // flex-start is both the default and the first map entry, so the fallback is always a
        // keyword the map itself accepts.
        return CSSKeywords.FLEX_START;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.JustifyContentProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return values;
    }
}
