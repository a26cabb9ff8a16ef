package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Describes the CSS {@code column-gap} property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnGapProperty")
@ApiType 
public class ColumnGapProperty extends LengthOrIdentifierManager
{
    /**
     * Specifies identifiers supported by ColumnGap property.
     */
    @ApiField 
    @ApiStatic   
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ColumnGapProperty.values")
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnGapProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        // Always false; the gap is never reported as inherited, whatever the element.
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnGapProperty.PropertyName")
    public String getPropertyName()
    {
        return "column-gap";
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnGapProperty.PropertyType")
    public PropertyType getPropertyType()
    {
        return PropertyType.COLUMN_GAP;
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnGapProperty.GetDefaultValue()")
    public CSSValue getDefaultValue()
    {
    	// NORMAL is the only keyword in the map, and it is also the default, so a declared
    	// "normal" and the default give the same value.
    	return CSSKeywords.NORMAL; 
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
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnGapProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers()
    {
        // Returns the one static map shared by all instances rather than a copy; entries added
        // through it affect every instance.
        return identifiers;
    }
    
    /**
     * Runs after the field initializer because it appears later in the file, so the map exists
     * before the entry is added.
     */
    static
    {
        // The map holds a single keyword; any other value is not resolved through it.
        identifiers.put("normal", CSSKeywords.NORMAL);
    }
}
