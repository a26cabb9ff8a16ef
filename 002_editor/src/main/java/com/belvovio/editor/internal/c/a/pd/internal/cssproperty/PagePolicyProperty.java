/*
 * Defines the page-policy property as a non-inherited identifier property whose keywords are
 * start, first and last, with start as the default. The keyword table is a single static map. It
 * is filled once when the class is initialized and is returned by getIdentifiers.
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

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.PagePolicyProperty")
@ApiType
public class PagePolicyProperty extends IdentifierManager
{
	/**
	 * Shared by every instance: getIdentifiers hands out this same map rather than a copy, so a
	 * change made through it is seen by all page-policy properties.
	 */
	@ApiField
	@ApiStatic
	@DocReference("F:Aspose.Html.Dom.Css.Engine.Property.PagePolicyProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PagePolicyProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PagePolicyProperty.PropertyName")
	public String getPropertyName()
	{
		return "page-policy";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PagePolicyProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.PAGE_POLICY;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PagePolicyProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// The default START is the same keyword the map binds to "start", so the default is also a
		// value an author can write.
		return CSSKeywords.START;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PagePolicyProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers()
	{
		return values;
	}

	/**
	 * This block runs after the field initializer because it follows it in the source; moving it
	 * above the declaration would call put on a null map during class initialization.
	 */
	static
	{
		values.put("start", CSSKeywords.START);
		values.put("first", CSSKeywords.FIRST);
		values.put("last", CSSKeywords.LAST);
	}
}
