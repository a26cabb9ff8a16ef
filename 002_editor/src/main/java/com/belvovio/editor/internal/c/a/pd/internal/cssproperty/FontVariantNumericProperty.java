/*
 * Describes the font-variant-numeric CSS property to the IdentifierManager base class by returning
 * its name, an inherited flag, the KEYWORD_NUMERIC tag, a NORMAL default and a map of accepted
 * keywords. The map is static and is filled once by the static initializer at class load, so it is
 * complete before any instance method runs and is shared by all instances. Each key is CSS keyword
 * text bound to one CSSKeywords constant; for example "slashed-zero" maps to
 * CSSKeywords.SLASHED_ZERO.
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
 * Represents 'font-variant-numeric' property.
 */
@ApiType()
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FontVariantNumericProperty")
public class FontVariantNumericProperty extends IdentifierManager {

    /**
     * The font variant numeric values.
     */
    @ApiField()
    @ApiStatic()
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FontVariantNumericProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /***
     * Fills the map of accepted identifiers.
     */
    static {
        // Nine entries are added, "normal" plus eight others, each mapped to the CSSKeywords
        // constant of the same name in upper case with underscores.
        values.put("normal", CSSKeywords.NORMAL);
        values.put("lining-nums", CSSKeywords.LINING_NUMS);
        values.put("oldstyle-nums", CSSKeywords.OLDSTYLE_NUMS);
        values.put("proportional-nums", CSSKeywords.PROPORTIONAL_NUMS);
        values.put("tabular-nums", CSSKeywords.TABULAR_NUMS);
        values.put("diagonal-fractions", CSSKeywords.DIAGONAL_FRACTIONS);
        values.put("stacked-fractions", CSSKeywords.STACKED_FRACTIONS);
        values.put("ordinal", CSSKeywords.ORDINAL);
        values.put("slashed-zero", CSSKeywords.SLASHED_ZERO);
    }

    /**
     * Gets a value indicating whether this property has 'inherited'
     * behavior (inherits value from its parent).
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantNumericProperty.IsInheritedProperty")
    public boolean isInherited() {
        // Constant for every instance; nothing here depends on the keyword map.
        return true;
    }

    /**
     * Gets the property name.
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantNumericProperty.PropertyName")
    public String getPropertyName() {
        // Hyphenated lower-case literal that matches the CSS property name.
        return "font-variant-numeric";
    }

    /**
     * Gets the type of the property.
     */
    @Override()
    @ApiOverride()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FontVariantNumericProperty.PropertyType")
    public PropertyType getPropertyType() {
        // KEYWORD_NUMERIC is what sets this class apart from the other font-variant classes, which
        // share the same base class and the same NORMAL default.
        return PropertyType.KEYWORD_NUMERIC;
    }

    /**
     * Retrieves the default value of the property.
     *
     * @return Default value of the property.
     */
    @Override()
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontVariantNumericProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // This is the same constant stored under "normal" in the map, so the default is itself one
        // of the nine accepted keywords.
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FontVariantNumericProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // The static map is returned as is rather than copied, so it is the same object for every
        // instance and every call.
        return values;
    }

}
