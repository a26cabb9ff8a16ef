/*
 * Describes the font-kerning CSS property as an identifier property that is inherited and defaults
 * to AUTO. Its accepted keywords live in one static IdentifierMap, which a static initializer
 * fills when the class is first loaded. getIdentifiers exposes that map as the table the
 * IdentifierManager base asks for through this override.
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
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;

/**
 * The 'font-kerning' property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontKerningProperty")
@ApiType
public class FontKerningProperty extends IdentifierManager {
    /**
     * Shared by every instance of the class. Being final stops the reference from being replaced,
     * but whoever holds the map can still change its entries.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontKerningProperty.Values")
    private static final IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Three entries are added: auto, normal and none. The default AUTO is among them, so the
        // default is also a value authors can write.
        FontKerningProperty.identifiers.put("auto", CSSKeywords.AUTO);
        FontKerningProperty.identifiers.put("normal", CSSKeywords.NORMAL);
        FontKerningProperty.identifiers.put("none", CSSKeywords.NONE);
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontKerningProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Inherited, so a child element without its own font-kerning takes its parent's value.
        return true;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontKerningProperty.PropertyName")
    public String getPropertyName() {
        return "font-kerning";
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontKerningProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Reported as STRING_OR_IDENTIFIER, although the table below lists only identifiers.
        return PropertyType.STRING_OR_IDENTIFIER;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontKerningProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // AUTO is returned when no value is declared, and it matches the first entry put into the
        // table.
        return CSSKeywords.AUTO;
    }

    /**
     * Returns the identifiers table for this property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontKerningProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, not a copy, so every instance sees the same entries and
        // any change made through the result affects all of them.
        return identifiers;
    }
}
