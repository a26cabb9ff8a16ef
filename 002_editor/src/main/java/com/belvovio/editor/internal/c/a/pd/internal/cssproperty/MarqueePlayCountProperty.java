package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;

/// <summary>
/// Represents the MarqueePlayCountProperty.
/// </summary>
@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.MarqueePlayCountProperty")
@ApiType
public class MarqueePlayCountProperty extends LengthOrIdentifierManager
{
    /// <summary>
    /// Stores the values property.
    /// </summary>
    @ApiField
    @ApiStatic
    @DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.MarqueePlayCountProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /**
     * Runs once, when the class is loaded. The map is static, so every instance of this property
     * shares the same identifiers.
     */
    static
    {
        // "infinite" is the only keyword this property registers by name.
        values.put("infinite", CssKeywords.INFINITE);
    }

    /// <summary>
    /// Gets a value indicating whether this property is inherited from parent element.
    /// </summary>
    /// <value><c>true</c> if this property is inherited; otherwise, <c>false</c>.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueePlayCountProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Not inherited: an element that does not set this property gets the default below, not
        // its parent's value.
        return false;
    }

    /// <summary>
    /// Gets the name of the property.
    /// </summary>
    /// <value>The name of the property.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueePlayCountProperty.PropertyName")
    public String getPropertyName()
    {
        // This string is the property's CSS name. Keep it in step with any code that looks the
        // property up by name.
        return "marquee-play-count";
    }

    /// <summary>
    /// Gets the type of the property.
    /// </summary>
    /// <value>The type of the property.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueePlayCountProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        return PropertyType.MARQUEE_PLAY_COUNT;
    }

    /// <summary>
    /// Gets the default value of the property.
    /// </summary>
    /// <returns>The default value.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarqueePlayCountProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // The default comes from CssKeywords.DEFAULT_VALUE, not from the identifier map, so it
        // need not be one of the values getIdentifiers returns.
        return CssKeywords.DEFAULT_VALUE;
    }

    /// <summary>
    /// Gets the identifiers for the current property.
    /// </summary>
    /// <returns>The identifiers for the current property.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarqueePlayCountProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the shared static map itself. Anything a caller adds or removes affects every
        // instance of this property.
        return values;
    }
}
