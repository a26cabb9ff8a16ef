/*
 * Describes box-sizing as a keyword-only property. A static map ties its two accepted keywords,
 * border-box and content-box, to shared keyword values. The inherited identifier handling reads
 * that map through getIdentifiers and uses content-box as the default. The property is not
 * inherited, and its name and type let the engine register and look it up.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BoxSizingProperty")
@ApiType
public class BoxSizingProperty extends IdentifierManager {
	/**
	 * Being static, one map is shared by every instance and is filled once by the block below when
	 * the class loads.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BoxSizingProperty.values")
	private static IdentifierMap<CSSValue> identifiers = new IdentifierMap<>(CSSValue.class);

	static {
		identifiers.put("border-box", CssKeywords.CSSKeywords.BORDER_BOX);
		identifiers.put("content-box", CssKeywords.CSSKeywords.CONTENT_BOX);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BoxSizingProperty.IsInheritedProperty")
	public boolean isInherited() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BoxSizingProperty.PropertyName")
	public String getPropertyName() {
		return "box-sizing";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BoxSizingProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.BOX_SIZING;
	}

	/**
	 * The initial value is content-box, which is also one of the map's two entries, so the default
	 * is a keyword the table itself lists.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BoxSizingProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		return CssKeywords.CSSKeywords.CONTENT_BOX;
	}

	/**
	 * Returns the shared static map itself rather than a copy, so any change a caller makes to it
	 * is seen by every box-sizing instance.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BoxSizingProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		return identifiers;
	}
}
