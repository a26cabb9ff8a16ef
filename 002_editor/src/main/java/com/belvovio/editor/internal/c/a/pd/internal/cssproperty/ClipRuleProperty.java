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
 * Describes the CSS {@code clip-rule} property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ClipRuleProperty")
@ApiType 
public class ClipRuleProperty extends IdentifierManager
{
    /**
     * Specifies identifiers supported by ClipRule property.
     */
    @ApiField 
    @ApiStatic   
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ClipRuleProperty.values")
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipRuleProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Unlike caption-side and the column properties in this package, clip-rule reports itself
        // as inherited.
        return true;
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipRuleProperty.PropertyName")
    public String getPropertyName()
    {
        return "clip-rule";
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipRuleProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        return PropertyType.CLIP_RULE;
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClipRuleProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
    	// NONZERO is the same constant registered under "nonzero" below, so the default and a
    	// declared "nonzero" give the same value.
    	return CSSKeywords.NONZERO; 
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClipRuleProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the single static map shared by every instance rather than a copy; any change
        // made through it applies to all of them.
        return identifiers;
    }
    
    /**
     * Fills the shared map once, when the class is initialized; it runs after the field
     * initializer because it comes later.
     */
    static
    {
        // These are the only two fill rules accepted; any other identifier has no entry here.
        identifiers.put("nonzero", CSSKeywords.NONZERO);
        identifiers.put("evenodd", CSSKeywords.EVENODD);
    }
}
