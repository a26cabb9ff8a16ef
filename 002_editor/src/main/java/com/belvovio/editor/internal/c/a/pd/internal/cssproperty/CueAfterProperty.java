package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.UriOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Represents the cue-after property.

*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.CueAfterProperty")
@ApiType
public class CueAfterProperty extends UriOrIdentifierManager {

	/**
	 * One static table, filled once when the class loads, is shared by every instance.
	 * getIdentifiers returns this same object, so a change to it reaches all of them.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.CueAfterProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static {
		// "none" is the only identifier key. It is lowercase and maps to the shared NONE constant.
		values.put("none", CSSKeywords.NONE);
	}

	/**
	 * Returns false.

	 * <value>False.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CueAfterProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// Always false, for every instance, so cue-after reports as not inherited.
		return false;
	}

	/**
	 * Returns the name of this property.

	 * <value>The name of this property.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CueAfterProperty.PropertyName")
	public String getPropertyName() {
		// A fixed string, the same for every instance.
		return "cue-after";
	}

	/**
	 * Returns the type of this CSS property.

	 * <value>The type of this CSS property.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CueAfterProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.URI_OR_IDENTIFIER;
	}

	/**
	 * Returns the default value.

	 * <returns>The default value.</returns>

	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CueAfterProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// This is the same NONE constant as the "none" entry, so the default and a looked-up
		// "none" are one object.
		return CSSKeywords.NONE;
	}

	/**
	 * Returns the mapping table with the CSS value identifiers available for
	 * this CSS property.

	 * <returns>The property identifiers.</returns>

	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CueAfterProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		return values;
	}
}
