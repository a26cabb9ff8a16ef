package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.FrequencyOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/// <summary>
/// This class describes the content of a single CSS pitch property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PitchProperty")
@ApiType
public class PitchProperty extends FrequencyOrIdentifierManager {
    /// <summary>
    /// The permitted values for PitchProperty..
    /// </summary>
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.PitchProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // These five keys and a frequency are the only values this property accepts. Each key maps
        // to its shared keyword constant. The static block runs once, when the class loads, before
        // any instance reads the map.
        values.put("x-low", CssKeywords.CSSKeywords.X_LOW);
        values.put("low", CssKeywords.CSSKeywords.LOW);
        values.put("medium", CssKeywords.CSSKeywords.MEDIUM);
        values.put("high", CssKeywords.CSSKeywords.HIGH);
        values.put("x-high", CssKeywords.CSSKeywords.X_HIGH);
    }

    /// <summary>
    /// Gets the value indicating that the CSS property is inherited.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PitchProperty.IsInheritedProperty")
    public boolean isInherited() {
        // The property is inherited, so an element without its own pitch takes its parent's value.
        return true;
    }

    /// <summary>
    /// Gets the name of CSS property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PitchProperty.PropertyName")
    public String getPropertyName() {
        return "pitch";
    }

    /// <summary>
    /// Gets the property type.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PitchProperty.PropertyType")
    public PropertyType getPropertyType() {
        // The type is frequency even though the five keywords are also allowed; the keywords are
        // taken from getIdentifiers.
        return PropertyType.FREQUENCY;
    }

    /// <summary>
    /// Gets the default value, method should always return instance of CSSPrimitiveValue class as
    /// a value.
    /// </summary>
    /// <returns>The CSSValue instance.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PitchProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same MEDIUM constant stored under "medium", so the initial value and
        // an explicit "medium" are the same object.
        return CssKeywords.CSSKeywords.MEDIUM;
    }

    /// <summary>
    /// Gets the identifiers for property IIdentifierManager.
    /// </summary>
    /// <returns>
    /// Returns the identifiers for property.
    /// </returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PitchProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // This returns the shared static map, not a copy. A change made through it affects every
        // instance.
        return values;
    }
}
