/*
 * Describes clip-path, which extends UriOrIdentifierManager. Its identifier side is a static map
 * holding the single keyword none, and none is also its default. The property is not inherited,
 * and its name and type identify it to the engine.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ClipPathProperty")
@ApiType
public class ClipPathProperty extends UriOrIdentifierManager {
	/**
	 * Shared by all instances and filled once by the static block. With only one entry, none is
	 * the sole identifier this class supplies.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ClipPathProperty.values")
	private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

	static {
		identifiers.put("none", CssKeywords.CSSKeywords.NONE);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipPathProperty.IsInheritedProperty")
	public boolean isInherited() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipPathProperty.PropertyName")
	public String getPropertyName() {
		return "clip-path";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ClipPathProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.CLIP_PATH;
	}

	/**
	 * The default none is also the map's only key, so the default matches the one listed keyword.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClipPathProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		return CssKeywords.CSSKeywords.NONE;
	}

	/**
	 * Returns the shared static map itself, not a copy.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ClipPathProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		return identifiers;
	}
}
