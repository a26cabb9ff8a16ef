/*
 * Describes the 'column-span' CSS property, which is not inherited and defaults to none. Its
 * accepted keywords, none and all, sit in a static map built once when the class loads. The
 * IdentifierManager base reaches them through getIdentifiers, so this class holds only data and
 * fixed answers, with no parsing logic of its own.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 The 'column-span' property
*/
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnSpanProperty")
@ApiType
public class ColumnSpanProperty extends IdentifierManager
{
    /**
     * One map is shared by every instance. getIdentifiers returns this object itself, so a put
     * through the returned map alters the keywords accepted by every column-span property.
     */
    @ApiField
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Dom.Css.Engine.Property.ColumnSpanProperty.values")
	// Map that stores valid values for this property
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static
	{
		// Set valid values for the property
		values.put("none", CSSKeywords.NONE);
		// Filled before any instance can exist, so the map already holds both keywords by the time
		// getIdentifiers is first called.
		values.put("all", CSSKeywords.ALL);
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnSpanProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnSpanProperty.PropertyName")
	public String getPropertyName()
	{
		return "column-span";
	}

	@Override
	@ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnSpanProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.COLUMN_SPAN;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnSpanProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// NONE is also the constant stored under 'none', so the default matches what a declared
		// 'none' maps to in the table.
		return CSSKeywords.NONE;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnSpanProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		return values;
	}
}
