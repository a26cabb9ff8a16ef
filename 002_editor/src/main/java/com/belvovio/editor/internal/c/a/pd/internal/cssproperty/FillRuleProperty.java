/*
 * Defines the "fill-rule" property as a keyword-only value with two allowed keywords, "nonzero"
 * and "evenodd". A class-wide lookup table is filled once when the class loads, and getIdentifiers
 * hands that same table out. The other overrides give fixed answers: the property is inherited,
 * its type tag is FILL_RULE and it defaults to the nonzero keyword.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FillRuleProperty")
@ApiType
public class FillRuleProperty extends IdentifierManager {
	/**
	 * Keyword table shared by every instance, mapping lower-case keyword text to the shared
	 * CssKeywords values. It is not final, so reassigning it would change what every instance's
	 * getIdentifiers returns.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FillRuleProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static {
		// Keys are stored in lower case, so any caller looking up a keyword must lower-case its
		// text first, as FlexProperty does for its own keyword check.
		values.put("nonzero", CssKeywords.NONZERO);
		values.put("evenodd", CssKeywords.EVENODD);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FillRuleProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// Returning true means an element with no fill-rule of its own is expected to take its
		// parent's value rather than the default.
		return true;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FillRuleProperty.PropertyName")
	public String getPropertyName() {
		// This is the exact spelling of the property name.
		return "fill-rule";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FillRuleProperty.PropertyType")
	public PropertyType getPropertyType() {
		// The tag must match the one under which the engine looks this manager up.
		return PropertyType.FILL_RULE;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FillRuleProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// The default is one of the two table entries, so the default never falls outside the
		// allowed keywords.
		return CssKeywords.NONZERO;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FillRuleProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		// This returns the shared static table itself, not a copy, so changes made through it
		// affect every instance.
		return values;
	}
}
