/*
 * Defines the page property as an inherited identifier property whose only recognized keyword is
 * auto, which is also the default. Its keyword table is a static map that the static initializer
 * fills when the class is initialized. getIdentifiers returns that map directly.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.PageProperty")
@ApiType
public class PageProperty extends IdentifierManager
{
	@ApiField
	@ApiStatic
	@DocReference("F:Aspose.Html.Dom.Css.Engine.Property.PageProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PageProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		// Returning true means an element that does not set page takes its parent's value instead
		// of the default, unlike the padding and page-policy properties.
		return true;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PageProperty.PropertyName")
	public String getPropertyName()
	{
		return "page";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PageProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.IDENTIFIER;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PageProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		return CSSKeywords.AUTO;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PageProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		// The returned map is the shared static field, not a copy, so anything added to it applies
		// to every page property.
		return values;
	}

	static
	{
		// Only "auto" is registered, so no other identifier can be matched through this table; the
		// field above is already initialized here because its declaration comes first.
		values.put("auto", CSSKeywords.AUTO);
	}
}
