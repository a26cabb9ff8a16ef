/*
 * Describes the 'column-count' CSS property, which is not inherited and defaults to auto. Values
 * that are not keywords are left to the LengthOrIdentifierManager base. The only keyword supplied
 * here is auto, held in a static map that is filled once at class load and returned by
 * getIdentifiers.
 */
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 The 'column-count' property
*/
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnCountProperty")
@ApiType
public class ColumnCountProperty extends LengthOrIdentifierManager
{
    /**
     * The map is shared by all instances, and getIdentifiers hands out this same object. Entries
     * added through it therefore apply to every column-count property.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.ColumnCountProperty.values")
	// Map that stores valid values for this property
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	/**
	 * Runs once when the class is loaded, before any instance can exist, so an instance calling
	 * getIdentifiers finds auto already present.
	 */
	static
	{
		// Set valid values for the property
		values.put("auto", CSSKeywords.AUTO);
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnCountProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnCountProperty.PropertyName")
	public String getPropertyName()
	{
		return "column-count";
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnCountProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.COLUMN_COUNT;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnCountProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// The default is the same CSSKeywords.AUTO constant that the map holds under 'auto', so
		// the default and a declared 'auto' refer to one keyword object.
		return CSSKeywords.AUTO;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnCountProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		return values;
	}
}
