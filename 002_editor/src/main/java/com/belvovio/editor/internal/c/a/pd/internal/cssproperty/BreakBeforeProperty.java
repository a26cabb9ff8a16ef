/*
 * Describes break-before as a keyword-only property. A static map lists the thirteen keywords it
 * accepts, covering page, column and region breaks and their avoid forms, each tied to a shared
 * keyword value. The inherited identifier handling reads that map through getIdentifiers, and
 * getDefaultValue gives auto. The property is not inherited, and its name and type identify it to
 * the engine.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BreakBeforeProperty")
@ApiType
public class BreakBeforeProperty extends IdentifierManager {
	/**
	 * One map is shared by all instances and is filled once by the static block when the class
	 * loads.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BreakBeforeProperty.values")
	private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

	static {
		// Keys are the exact keyword spellings, and each maps to a constant from the shared
		// keyword set. For example, LEFT is the same object that the clear property stores.
		identifiers.put("auto", CssKeywords.CSSKeywords.AUTO);
		identifiers.put("avoid", CssKeywords.CSSKeywords.AVOID);
		identifiers.put("always", CssKeywords.CSSKeywords.ALWAYS);
		identifiers.put("page", CssKeywords.CSSKeywords.PAGE);
		identifiers.put("left", CssKeywords.CSSKeywords.LEFT);
		identifiers.put("right", CssKeywords.CSSKeywords.RIGHT);
		identifiers.put("recto", CssKeywords.CSSKeywords.RECTO);
		identifiers.put("verso", CssKeywords.CSSKeywords.VERSO);
		identifiers.put("column", CssKeywords.CSSKeywords.COLUMN);
		identifiers.put("region", CssKeywords.CSSKeywords.REGION);
		// The hyphenated avoid-page, avoid-column and avoid-region entries are keys separate from
		// plain avoid, so each is looked up by its own full spelling.
		identifiers.put("avoid-page", CssKeywords.CSSKeywords.AVOID_PAGE);
		identifiers.put("avoid-column", CssKeywords.CSSKeywords.AVOID_COLUMN);
		identifiers.put("avoid-region", CssKeywords.CSSKeywords.AVOID_REGION);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BreakBeforeProperty.IsInheritedProperty")
	public boolean isInherited() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BreakBeforeProperty.PropertyName")
	public String getPropertyName() {
		return "break-before";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BreakBeforeProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.BREAK_BEFORE;
	}

	/**
	 * auto is also a key in the map, so the default is one of the listed keywords.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BreakBeforeProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		return CssKeywords.CSSKeywords.AUTO;
	}

	/**
	 * Hands out the shared static map itself, not a copy.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BreakBeforeProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		return identifiers;
	}
}
