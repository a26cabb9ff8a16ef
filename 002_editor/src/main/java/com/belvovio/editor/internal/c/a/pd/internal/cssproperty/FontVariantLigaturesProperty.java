/*
 * Describes the font-variant-ligatures CSS property to the IdentifierManager base class through a
 * fixed name, an inherited flag, a property-type tag, a default of NORMAL and a static keyword
 * table. The static initializer fills the table once when the class loads, and every instance
 * hands out that same table. Each CSS keyword string maps to one CSSKeywords constant; for example
 * "no-contextual" maps to CSSKeywords.NO_CONTEXTUAL. Apart from the table, the methods return
 * constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Unsigned;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * Represents 'font-variant-ligatures' property.
 */
@ApiType()
@Unsigned()
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontVariantLigaturesProperty")
public class FontVariantLigaturesProperty extends IdentifierManager {
    /**
     * The font variant ligatures values.
     */
    @ApiField()
    @ApiStatic()
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontVariantLigaturesProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /***
     * Fills the map of accepted identifiers.
     */
    static {
        // Ten entries are added, and "normal" and "none" are separate keys with separate
        // constants. Each positive keyword and its "no-" form, such as "common-ligatures" and
        // "no-common-ligatures", is its own entry, so a negated keyword never resolves to its
        // positive constant.
        values.put("normal", CSSKeywords.NORMAL);
        values.put("none", CSSKeywords.NONE);
        values.put("common-ligatures", CSSKeywords.COMMON_LIGATURES);
        values.put("no-common-ligatures", CSSKeywords.NO_COMMON_LIGATURES);
        values.put("discretionary-ligatures", CSSKeywords.DISCRETIONARY_LIGATURES);
        values.put("no-discretionary-ligatures", CSSKeywords.NO_DISCRETIONARY_LIGATURES);
        values.put("historical-ligatures", CSSKeywords.HISTORICAL_LIGATURES);
        values.put("no-historical-ligatures", CSSKeywords.NO_HISTORICAL_LIGATURES);
        values.put("contextual", CSSKeywords.CONTEXTUAL);
        values.put("no-contextual", CSSKeywords.NO_CONTEXTUAL);
    }

    /**
     * Gets a value indicating whether this property has 'inherited'
     * behavior (inherits value from its parent).
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantLigaturesProperty.IsInheritedProperty")
    public boolean isInherited() {
        // A constant true, independent of the value set on an element.
        return true;
    }

    /**
     * Gets the property name.
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantLigaturesProperty.PropertyName")
    public String getPropertyName() {
        // Matches the CSS spelling exactly; it is a literal and is not looked up in the map.
        return "font-variant-ligatures";
    }

    /**
     * Gets the type of the property.
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantLigaturesProperty.PropertyType")
    public PropertyType getPropertyType() {
        // KEYWORD_LIGATURES sets this property apart from the other font-variant classes, which
        // return KEYWORD_EAST_ASIAN, KEYWORD_NUMERIC or KEYWORD_POSITION.
        return PropertyType.KEYWORD_LIGATURES;
    }

    /**
     * Retrieves the default value of the property.
     *
     * @return Default value of the property.
     */
    @Override()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontVariantLigaturesProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // NORMAL is also the value stored under "normal" above, so the default can be written
        // explicitly and yields the same constant.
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontVariantLigaturesProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Hands out the static map by reference; every instance sees the same ten entries, and any
        // change made through it is seen by all of them.
        return values;
    }
}
