/*
 * Describes clear as a keyword-only property with four accepted keywords: none, left, right and
 * both. These are held in a static map of shared keyword values. The inherited identifier handling
 * reads the map through getIdentifiers, and getDefaultValue supplies none. The property is not
 * inherited, and its name and type identify it to the engine.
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
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ClearProperty")
@ApiType
public class ClearProperty extends IdentifierManager {
	/**
	 * Created and filled once per class load and shared by all instances.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ClearProperty.values")
	private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

	static {
		// none is both an accepted keyword and the default returned below.
		identifiers.put("none", CssKeywords.CSSKeywords.NONE);
		// left and right map to the same keyword constants that break-before stores, so the two
		// properties share those value objects.
		identifiers.put("left", CssKeywords.CSSKeywords.LEFT);
		identifiers.put("right", CssKeywords.CSSKeywords.RIGHT);
		identifiers.put("both", CssKeywords.CSSKeywords.BOTH);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClearProperty.IsInheritedProperty")
	public boolean isInherited() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClearProperty.PropertyName")
	public String getPropertyName() {
		return "clear";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClearProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.CLEAR;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClearProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		return CssKeywords.CSSKeywords.NONE;
	}

	/**
	 * Hands out the shared static map itself rather than a copy, so changes made through it affect
	 * every instance.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClearProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		return identifiers;
	}
}
