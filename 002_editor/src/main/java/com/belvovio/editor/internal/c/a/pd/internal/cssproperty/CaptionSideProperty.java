package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Describes the CSS {@code caption-side} property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.CaptionSideProperty")
@ApiType 
public class CaptionSideProperty extends IdentifierManager
{
    /**
     * Specifies identifiers supported by CaptionSide property.
     */
    @ApiField 
    @ApiStatic   
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.CaptionSideProperty.values")
    private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<CSSValue>(CSSValue.class);

	/**
     * Indicates whether the property is inherited by child elements.
     * 
     * 
     * @return A boolean value indicating whether the property is inherited.
     */
    @Override
    @ApiOverride 
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CaptionSideProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Always false, whatever the element; this answer does not depend on any instance state.
        return false;
    }

	/**
     * Specifies the name of CSS property.
     * 
     * 
     * @return A String value representing the name of CSS property.
     */
    @Override
    @ApiOverride 
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CaptionSideProperty.PropertyName")
    public String getPropertyName()
    {
        return "caption-side";
    }

	/**
     * Specifies the type of CSS property.
     * 
     * 
     * @return A PropertyType value representing the type of CSS property.
     */
    @Override
    @ApiOverride 
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CaptionSideProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        return PropertyType.CAPTION_SIDE;
    }

	/**
     * Returns the default value of CSS property.
     * 
     * 
     * @return A CSSValue value representing the default value of CSS property.
     */
    @Override
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CaptionSideProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
    	// The default is the same TOP constant registered under "top" below, so a declared "top"
    	// and the default give the same value.
    	return CSSKeywords.TOP; 
	}

	/**
     * Returns supported identifiers of CSS property.
     * 
     * 
     * @return The map of identifiers supported by the CSS property.
     */
    @Override
    @ApiMethod 
    @ApiMember 
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CaptionSideProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Hands out the single static map shared by every instance rather than a copy, so any
        // entry added through it applies to all of them.
        return identifiers;
    }
    
    /**
     * Runs after the field initializer because it comes later in the file, so the map already
     * exists when these entries are added.
     */
    static
    {
        // Only "top" and "bottom" are registered; any other identifier gets no entry from this
        // map.
        identifiers.put("top", CSSKeywords.TOP);
        identifiers.put("bottom", CSSKeywords.BOTTOM);
    }
}
