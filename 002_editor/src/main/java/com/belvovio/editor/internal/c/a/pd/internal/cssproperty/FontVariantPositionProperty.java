/*
 * Describes the font-variant-position CSS property to the IdentifierManager base class by
 * returning its name, an inherited flag, the KEYWORD_POSITION tag, a NORMAL default and a static
 * map of accepted keywords. The static initializer fills the map once when the class loads, and
 * every instance returns that same map. Each key is CSS keyword text bound to a CSSKeywords
 * constant; for example "sub" maps to CSSKeywords.SUB.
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
 * Represents 'font-variant-position' property.
 */
@ApiType()
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontVariantPositionProperty")
public class FontVariantPositionProperty extends IdentifierManager {

    /**
     * The font variant position values.
     */
    @ApiField()
    @ApiStatic()
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontVariantPositionProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /***
     * Fills the map of accepted identifiers.
     */
    static {
        // Three entries are added, the smallest keyword set of the four font-variant classes; the
        // field initializer above has already created the map.
        values.put("normal", CSSKeywords.NORMAL);
        values.put("sub", CSSKeywords.SUB);
        values.put("super", CSSKeywords.SUPER);
    }

    /**
     * Gets a value indicating whether this property has 'inherited'
     * behavior (inherits value from its parent).
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantPositionProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Fixed true, the same as in the sibling font-variant classes.
        return true;
    }

    /**
     * Gets the property name.
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantPositionProperty.PropertyName")
    public String getPropertyName() {
        // Literal CSS spelling of the property, independent of the keyword map.
        return "font-variant-position";
    }

    /**
     * Gets the type of the property.
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantPositionProperty.PropertyType")
    public PropertyType getPropertyType() {
        // KEYWORD_POSITION distinguishes this class from the sibling font-variant classes.
        return PropertyType.KEYWORD_POSITION;
    }

    /**
     * Retrieves the default value of the property.
     *
     * @return Default value of the property.
     */
    @Override()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontVariantPositionProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Same constant as the "normal" entry in the map, so the default is one of the three
        // accepted keywords.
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontVariantPositionProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map by reference; a change made through it would affect all
        // instances.
        return values;
    }
}
