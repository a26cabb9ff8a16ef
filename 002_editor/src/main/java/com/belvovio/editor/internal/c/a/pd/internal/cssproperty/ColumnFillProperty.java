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
 * Describes the CSS {@code column-fill} property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnFillProperty")
@ApiType 
public class ColumnFillProperty extends IdentifierManager
{
    /**
     * Specifies identifiers supported by ColumnFill property.
     */
    @ApiField 
    @ApiStatic   
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ColumnFillProperty.values")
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnFillProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Always false; column-fill is not reported as inherited, whatever the element.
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnFillProperty.PropertyName")
    public String getPropertyName()
    {
        return "column-fill";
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnFillProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        return PropertyType.COLUMN_FILL;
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnFillProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
    	// The default is BALANCE, even though "auto" is registered first; the order of entries in
    	// the map does not choose the default.
    	return CSSKeywords.BALANCE; 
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnFillProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the one static map shared by all instances rather than a copy; entries added
        // through it affect every instance.
        return identifiers;
    }
    
    /**
     * Runs once, when the class is initialized, and after the field initializer because it appears
     * later, so the map already exists.
     */
    static
    {
        // Only "auto" and "balance" are registered; any other identifier has no entry in this map.
        identifiers.put("auto", CSSKeywords.AUTO);
        identifiers.put("balance", CSSKeywords.BALANCE);
    }
}
