/*
 * Describes the speak-header CSS property as an inherited, keyword-only property that accepts once
 * and always. It plugs into IdentifierManager by overriding the hooks for the name, the
 * PropertyType tag, inheritance, the default and the keyword table. The table is one class-wide
 * IdentifierMap that the static block fills at class load and getIdentifiers returns as is.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.SpeakHeaderProperty")
@ApiType
public class SpeakHeaderProperty extends IdentifierManager {
    /**
     * The map is created before the static block runs, since static initializers run in source
     * order; the block depends on this map already existing.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.SpeakHeaderProperty.values")
    private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakHeaderProperty.IsInheritedProperty")
    public boolean isInherited() {
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakHeaderProperty.PropertyName")
    public String getPropertyName() {
        return "speak-header";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.SpeakHeaderProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SPEAK_HEADER;
    }

    /**
     * ONCE is the same constant stored under the "once" key, so the default matches one of the two
     * accepted keywords.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeakHeaderProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        return CssKeywords.CSSKeywords.ONCE;
    }

    /**
     * Hands out the shared static map rather than a copy, so all instances see the same two
     * entries.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.SpeakHeaderProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        return keywords;
    }

    // Keywords accepted by this property
    static {
        keywords.put("once", CssKeywords.CSSKeywords.ONCE);
        // A keyword added here becomes part of the map that every instance returns from
        // getIdentifiers.
        keywords.put("always", CssKeywords.CSSKeywords.ALWAYS);
    }
}
