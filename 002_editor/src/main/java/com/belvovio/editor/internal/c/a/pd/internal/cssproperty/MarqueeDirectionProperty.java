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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;

/// <summary>
/// Represents the MarqueeDirectionProperty.
/// </summary>
@DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.MarqueeDirectioneProperty")
@ApiType
public class MarqueeDirectionProperty extends IdentifierManager
{
    /// <summary>
    /// Stores the values property.
    /// </summary>
    @ApiField
    @ApiStatic
    @DocReference(value="F:Aspose.Html.Dom.Css.Engine.Property.MarqueeDirectioneProperty.values")
    private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

    /**
     * Runs once, when the class is loaded. These two keywords make up this property's whole
     * identifier set.
     */
    static
    {
        // The first entry is also the value that getDefaultValue returns.
        values.put("forward", CssKeywords.FORWARD);
        // "reverse" is the only other keyword this property registers.
        values.put("reverse", CssKeywords.REVERSE);
    }

    /// <summary>
    /// Gets a value indicating whether this property is inherited from parent element.
    /// </summary>
    /// <value><c>true</c> if this property is inherited; otherwise, <c>false</c>.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueeDirectioneProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Not inherited: an element that does not set this property gets FORWARD, not its parent's
        // direction.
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
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueeDirectioneProperty.PropertyName")
    public String getPropertyName()
    {
        // This is the property's CSS name. Keep it in step with PropertyType.MARQUEE_DIRECTION.
        return "marquee-direction";
    }

    /// <summary>
    /// Gets the type of the property.
    /// </summary>
    /// <value>The type of the property.</value>
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.MarqueeDirectioneProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        // This is the enum tag paired with the name above. The two identify the same property.
        return PropertyType.MARQUEE_DIRECTION;
    }

    /// <summary>
    /// Gets the default value of the property.
    /// </summary>
    /// <returns>The default value.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarqueeDirectioneProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
        // This is the constant registered for "forward", so the default is one of the two values
        // in the identifier map.
        return CssKeywords.FORWARD;
    }

    /// <summary>
    /// Gets the identifiers for the current property.
    /// </summary>
    /// <returns>The identifiers for the current property.</returns>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.MarqueeDirectioneProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the shared static map itself. Adding or removing a keyword here changes it for
        // every instance.
        return values;
    }
}
