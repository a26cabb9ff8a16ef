/*
 * Maps the three keywords accepted by the color-interpolation-filters CSS property to shared
 * CSSValue constants. It also reports the property's name, type, inheritance and default to the
 * IdentifierManager base class. The static identifier map is filled once, when the class is
 * initialized, and every instance hands back that same map. The default it reports, LINEARRGB, is
 * one of the three mapped values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

/// <summary>
/// Defines a color-interpolation-filters property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationFiltersProperty")
@ApiType
public class ColorInterpolationFiltersProperty extends IdentifierManager {
    /**
     * Static, so all instances share one map. Keys are the lower-case keyword spellings, and each
     * maps to a CSSKeywords constant, so every match on a keyword yields the same constant object.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationFiltersProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // The static block runs once, before the class is first used. A keyword added here becomes
        // visible through getIdentifiers, because that method returns this map.
        values.put("auto", CSSKeywords.AUTO);
        values.put("srgb", CSSKeywords.SRGB);
        values.put("linearrgb", CSSKeywords.LINEARRGB);
    }

    /// <summary>
    /// Gets a value indicating whether this property is inheritable.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationFiltersProperty.IsInheritedProperty")
    public boolean isInheritedProperty() {
        // Marks the property as inherited in the CSS sense.
        return true;
    }

    /// <summary>
    /// Gets the property name.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationFiltersProperty.PropertyName")
    public String getPropertyName() {
        return "color-interpolation-filters";
    }

    /// <summary>
    /// Gets the value type of this property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationFiltersProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.COLOR_INTERPOLATION_FILTERS;
    }

    /// <summary>
    /// Gets a default value.
    /// </summary>
    /// <returns>A default <see cref="T:Aspose.Html.Dom.Css.CSSValue" /></returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationFiltersProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the same LINEARRGB object that is stored under the key "linearrgb", so the
        // default is one of the values in the map.
        return CSSKeywords.LINEARRGB;
    }

    /// <summary>
    /// Gets a map of identifiers.
    /// </summary>
    /// <returns>
    /// The map of identifiers.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColorInterpolationFiltersProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the static map itself, not a copy, so a put by any caller changes the keyword
        // set for every instance of this class.
        return values;
    }
}
