/*
 * Maps the three keywords of the color-rendering CSS property to shared CSSValue constants. It
 * also reports the property's name, type, inheritance and default to the IdentifierManager base
 * class. The keyword map is static and is filled once, when the class is initialized, and every
 * instance returns that same map. The default, AUTO, is also the value stored under the "auto"
 * key.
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
/// Defines a color-rendering property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ColorRenderingProperty")
@ApiType
public class ColorRenderingProperty2 extends IdentifierManager {
    /**
     * Static and shared by all instances. Each key maps to a CSSKeywords constant, so a match
     * yields the same constant object every time.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ColorRenderingProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    static {
        // Runs once at class initialization. Two of the keys keep their camel-case spelling
        // exactly as written here ("optimizeSpeed", "optimizeQuality"), while "auto" is lower
        // case.
        values.put("auto", CSSKeywords.AUTO);
        values.put("optimizeSpeed", CSSKeywords.OPTIMIZE_SPEED);
        values.put("optimizeQuality", CSSKeywords.OPTIMIZE_QUALITY);
    }

    /// <summary>
    /// Gets a value indicating whether this property is inheritable.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColorRenderingProperty.IsInheritedProperty")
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColorRenderingProperty.PropertyName")
    public String getPropertyName() {
        // The CSS name differs from the class name, which carries a trailing 2; the engine sees
        // only this string and getPropertyType.
        return "color-rendering";
    }

    /// <summary>
    /// Gets the value type of this property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColorRenderingProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.COLOR_RENDERING;
    }

    /// <summary>
    /// Gets a default value.
    /// </summary>
    /// <returns>A default <see cref="T:Aspose.Html.Dom.Css.CSSValue" /></returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColorRenderingProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Returns the AUTO constant, the same object mapped from "auto" in the identifier map.
        return CSSKeywords.AUTO;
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColorRenderingProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // Returns the shared static map rather than a copy, so a put by any caller affects every
        // instance.
        return values;
    }
}
