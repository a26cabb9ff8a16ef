/*
 * Defines the page-break-before property as a keyword-only property through IdentifierManager. A
 * class-level map binds each accepted identifier text to a shared CssKeywords constant.
 * getIdentifiers hands that map to the base class, so only auto, always, avoid, left and right are
 * known. The default is AUTO and the property is not inherited.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PageBreakBeforeProperty")
@ApiType
public class PageBreakBeforeProperty extends IdentifierManager {
	/**
	 * The map is static and shared by every instance, and it is filled once by the static block
	 * before any instance can use it. Adding a keyword to the property means adding an entry here.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.PageBreakBeforeProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static {
		// Each identifier text maps to the matching shared keyword object, so parsed values can be
		// compared by identity with CssKeywords constants.
		values.put("auto", CssKeywords.AUTO);
		values.put("always", CssKeywords.ALWAYS);
		values.put("avoid", CssKeywords.AVOID);
		values.put("left", CssKeywords.LEFT);
		values.put("right", CssKeywords.RIGHT);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakBeforeProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// page-break-before is reported as non-inherited.
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakBeforeProperty.PropertyName")
	public String getPropertyName() {
		return "page-break-before";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PageBreakBeforeProperty.PropertyType")
	public PropertyType getPropertyType() {
		// ENUM marks this as a property whose values come from the identifier map.
		return PropertyType.ENUM;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PageBreakBeforeProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// AUTO is also one of the mapped identifiers, so the default matches a value that can be
		// written explicitly.
		return CssKeywords.AUTO;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PageBreakBeforeProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		// The shared static map is returned, not a copy, so any change made through it affects
		// every instance.
		return values;
	}
}
