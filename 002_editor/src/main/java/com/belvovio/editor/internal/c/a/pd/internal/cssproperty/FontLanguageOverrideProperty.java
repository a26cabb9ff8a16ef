/*
 * Describes the font-language-override CSS property on top of StringOrIdentifierManager. It is
 * inherited, reported as a STRING type, and defaults to NORMAL. Its identifier table holds a
 * single keyword, normal, which a static initializer adds when the class loads. getIdentifiers
 * exposes that table through the base manager's override, and no other keyword is listed here.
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
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.StringOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * The 'font-language-override' property.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontLanguageOverrideProperty")
public class FontLanguageOverrideProperty extends StringOrIdentifierManager {
    /**
     * Static, so one table serves every instance of the class. It is filled once by the static
     * block below before any method reads it.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontLanguageOverrideProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // normal is the only keyword. It is also the default returned below, so the default value
        // and the sole identifier are the same constant.
        FontLanguageOverrideProperty.identifiers.put("normal", CSSKeywords.NORMAL);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontLanguageOverrideProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Inherited, so a child element without its own value takes its parent's
        // font-language-override.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontLanguageOverrideProperty.PropertyName")
    public String getPropertyName() {
        return "font-language-override";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontLanguageOverrideProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reported as STRING, unlike font-kerning's STRING_OR_IDENTIFIER, even though one
        // identifier is accepted through the table.
        return PropertyType.STRING;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontLanguageOverrideProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // NORMAL is the value used when nothing is declared.
        return CSSKeywords.NORMAL;
    }

    /**
     * Returns the identifiers table for this property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontLanguageOverrideProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map rather than a copy, so a change made through the result is
        // seen by every instance.
        return FontLanguageOverrideProperty.identifiers;
    }
}
