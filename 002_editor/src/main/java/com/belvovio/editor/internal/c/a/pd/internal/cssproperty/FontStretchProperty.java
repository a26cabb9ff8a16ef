/*
 * Describes the font-stretch CSS property as an identifier property. It is inherited, reported as
 * IDENTIFIER, and defaults to NORMAL. A static initializer puts nine width keywords, from
 * ultra-condensed to ultra-expanded, into one static IdentifierMap when the class loads.
 * getIdentifiers exposes that map to the IdentifierManager base. Only keywords are listed, and no
 * numeric or percentage stretch value appears in the table.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * The 'font-stretch' property.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontStretchProperty")
public class FontStretchProperty extends IdentifierManager {
    /**
     * One table serves all instances. It is filled once in the static block below before any
     * method can read it.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontStretchProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Entries are written from narrowest to widest, with normal in the middle. Each maps the
        // CSS spelling to its matching keyword constant, so a keyword left out here has no entry
        // for a lookup to find.
        FontStretchProperty.identifiers.put("ultra-condensed", CSSKeywords.ULTRA_CONDENSED);
        FontStretchProperty.identifiers.put("extra-condensed", CSSKeywords.EXTRA_CONDENSED);
        FontStretchProperty.identifiers.put("condensed", CSSKeywords.CONDENSED);
        FontStretchProperty.identifiers.put("semi-condensed", CSSKeywords.SEMI_CONDENSED);
        FontStretchProperty.identifiers.put("normal", CSSKeywords.NORMAL);
        FontStretchProperty.identifiers.put("semi-expanded", CSSKeywords.SEMI_EXPANDED);
        FontStretchProperty.identifiers.put("expanded", CSSKeywords.EXPANDED);
        FontStretchProperty.identifiers.put("extra-expanded", CSSKeywords.EXTRA_EXPANDED);
        FontStretchProperty.identifiers.put("ultra-expanded", CSSKeywords.ULTRA_EXPANDED);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontStretchProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Inherited, so a child element without its own font-stretch takes its parent's value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontStretchProperty.PropertyName")
    public String getPropertyName() {
        return "font-stretch";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontStretchProperty.PropertyType")
    public PropertyType getPropertyType() {
        // IDENTIFIER matches the table, which holds only keyword entries.
        return PropertyType.IDENTIFIER;
    }

    /**
     * Returns the default value.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontStretchProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // NORMAL is the fifth of the nine entries, the midpoint between the condensed and the
        // expanded widths.
        return CSSKeywords.NORMAL;
    }

    /**
     * Returns the identifiers table for this property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontStretchProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, not a copy, so any change made through the result is
        // visible to every instance.
        return FontStretchProperty.identifiers;
    }
}
