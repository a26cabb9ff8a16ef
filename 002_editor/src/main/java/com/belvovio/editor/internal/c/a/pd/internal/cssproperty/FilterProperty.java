/*
 * Defines the non-inherited "filter" property, whose value is either a URI or the single keyword
 * "none". It builds on UriOrIdentifierManager and supplies a one-entry keyword table, filled once
 * when the class loads. It also gives the fixed name "filter", the type tag FILTER and "none" as
 * the default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FilterProperty")
@ApiType
public class FilterProperty extends UriOrIdentifierManager {
	/**
	 * Keyword table shared across instances, mapping lower-case keyword text to keyword values.
	 * With only one entry, "none" is the only keyword this property accepts. Any other value must
	 * go through the URI handling inherited from UriOrIdentifierManager.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FilterProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static {
		// The "none" entry lets an author write filter: none explicitly. That gives the same value
		// as leaving the property unset.
		values.put("none", CssKeywords.NONE);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FilterProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// Returning false means each element starts from the default unless a rule sets "filter"
		// on that element.
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FilterProperty.PropertyName")
	public String getPropertyName() {
		// This is the exact spelling of the property name.
		return "filter";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FilterProperty.PropertyType")
	public PropertyType getPropertyType() {
		// The tag must match the engine's lookup key for this manager.
		return PropertyType.FILTER;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FilterProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// The default equals the only table entry, so an unset filter and an explicit "none"
		// produce the same keyword object.
		return CssKeywords.NONE;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FilterProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		// This returns the shared static table by reference.
		return values;
	}
}
