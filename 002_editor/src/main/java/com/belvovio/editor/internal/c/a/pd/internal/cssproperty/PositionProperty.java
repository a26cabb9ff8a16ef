package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/// <summary>
/// This class describes the content of a single CSS position property.
/// </summary>
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PositionProperty")
@ApiType
public class PositionProperty extends IdentifierManager {
    /// <summary>
    /// The permitted values for PositionProperty.
    /// </summary>
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.PositionProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

    static {
        // These four keywords are the only values accepted, and each maps to its shared constant.
        // The static block runs once, when the class loads, before any instance reads the map.
        values.put("static", CssKeywords.CSSKeywords.STATIC);
        values.put("relative", CssKeywords.CSSKeywords.RELATIVE);
        values.put("absolute", CssKeywords.CSSKeywords.ABSOLUTE);
        values.put("fixed", CssKeywords.CSSKeywords.FIXED);
    }

    /// <summary>
    /// Gets the value indicating that the CSS property is inherited.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PositionProperty.IsInheritedProperty")
    public boolean isInherited() {
        // The property is not inherited, so a child without its own position gets static, not its
        // parent's value.
        return false;
    }

    /// <summary>
    /// Gets the name of CSS property.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PositionProperty.PropertyName")
    public String getPropertyName() {
        return "position";
    }

    /// <summary>
    /// Gets the property type.
    /// </summary>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PositionProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.IDENTIFIER;
    }

    /// <summary>
    /// Gets the default value, method should always return instance of CSSPrimitiveValue class as
    /// a value.
    /// </summary>
    /// <returns>The CSSValue instance.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PositionProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // The default is the same STATIC object stored under "static", so the initial value and an
        // explicit "static" are the same object.
        return CssKeywords.CSSKeywords.STATIC;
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PositionProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // This returns the shared static map, not a copy. Changing it changes the accepted
        // identifiers for every instance.
        return values;
    }
}
