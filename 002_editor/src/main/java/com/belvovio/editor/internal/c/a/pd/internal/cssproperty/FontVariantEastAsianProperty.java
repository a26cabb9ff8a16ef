/*
 * Describes the font-variant-east-asian CSS property to the IdentifierManager base class by
 * supplying its name, an inherited flag, a property-type tag, a default value and a table of
 * accepted keywords. The table is one static IdentifierMap that the static initializer fills when
 * the class loads, so all instances share it. Each key is the keyword text as written in CSS, and
 * each value is a CSSKeywords constant; for example "jis78" maps to CSSKeywords.JIS78. No method
 * reads or writes instance state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Represents 'font-variant-east-asian' property.
 */
@ApiType()
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontVariantEastAsianProperty")
public class FontVariantEastAsianProperty extends IdentifierManager {
    /**
     * The font variant east asian values.
     */
    @ApiField()
    @ApiStatic()
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontVariantEastAsianProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /***
     * Fills the map of accepted identifiers.
     */
    static {
        // The field initializer comes first in source order, so the map already exists when these
        // ten entries are added.
        values.put("normal", CSSKeywords.NORMAL);
        values.put("jis78", CSSKeywords.JIS78);
        values.put("jis83", CSSKeywords.JIS83);
        values.put("jis90", CSSKeywords.JIS90);
        values.put("jis04", CSSKeywords.JIS04);
        values.put("simplified", CSSKeywords.SIMPLIFIED);
        values.put("traditional", CSSKeywords.TRADITIONAL);
        values.put("full-width", CSSKeywords.FULL_WIDTH);
        values.put("proportional-width", CSSKeywords.PROPORTIONAL_WIDTH);
        values.put("ruby", CSSKeywords.RUBY);
    }

    /**
     * Gets a value indicating whether this property has 'inherited'
     * behavior (inherits value from its parent).
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantEastAsianProperty.IsInheritedProperty")
    public boolean isInherited() {
        // The flag is a constant, so it is the same for every instance and for every keyword in
        // the map.
        return true;
    }

    /**
     * Gets the property name.
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantEastAsianProperty.PropertyName")
    public String getPropertyName() {
        // This literal is the hyphenated lower-case CSS spelling and is independent of the keyword
        // map.
        return "font-variant-east-asian";
    }

    /**
     * Gets the type of the property.
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantEastAsianProperty.PropertyType")
    public PropertyType getPropertyType() {
        // Each sibling font-variant class returns its own KEYWORD_ tag, so this value tells this
        // property apart from the others that share the IdentifierManager base.
        return PropertyType.KEYWORD_EAST_ASIAN;
    }

    /**
     * Retrieves the default value of the property.
     *
     * @return Default value of the property.
     */
    @Override()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontVariantEastAsianProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The same CSSKeywords.NORMAL constant is stored under "normal" in the map, so the default
        // is also an accepted keyword.
        return CSSKeywords.NORMAL;
    }

    /**
     * Retrieves valid identifier map for value manager.
     *
     * @return IdentifierMap.
     */
    @Override()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontVariantEastAsianProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // The shared static map itself is returned, not a copy, so a change made through this
        // reference affects every instance of this class.
        return values;
    }
}
