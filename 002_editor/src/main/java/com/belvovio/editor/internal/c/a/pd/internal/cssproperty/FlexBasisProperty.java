/*
 * Defines the "flex-basis" property, whose value is a length or one of the keywords "auto" and
 * "content". It extends LengthOrIdentifierManager and defaults to "auto". Its keyword table is
 * used beyond this class: FlexProperty fetches this manager from the engine and checks shorthand
 * identifiers against the same table, so the two properties must agree on which keywords are
 * valid.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.FlexBasisProperty")
@ApiType
public class FlexBasisProperty extends LengthOrIdentifierManager {
	/**
	 * Final static keyword table filled once when the class loads. Adding an entry here also makes
	 * FlexProperty accept that keyword as a basis inside the flex shorthand, because it checks
	 * identifiers against this map.
	 */
	@ApiField
	@FieldMarker
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.FlexBasisProperty.Values")
	private final static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static {
		// Keys are lower case to match FlexProperty, which lower-cases identifier text before
		// looking it up.
		values.put("auto", CssKeywords.AUTO);
		values.put("content", CssKeywords.CONTENT);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexBasisProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// Returning false means each element falls back to "auto" unless a rule sets its basis.
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexBasisProperty.PropertyName")
	public String getPropertyName() {
		// This is the exact spelling of the property name.
		return "flex-basis";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.FlexBasisProperty.PropertyType")
	public PropertyType getPropertyType() {
		// FlexProperty asks the engine for the manager under this tag and casts the result to
		// FlexBasisProperty, so the registration under this tag must be an instance of this class.
		return PropertyType.FLEX_BASIS;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FlexBasisProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// The default "auto" is also a table entry. It matches the basis that FlexProperty fills
		// in when the shorthand gives none, although that class builds its own "auto" unit rather
		// than using this value.
		return CssKeywords.AUTO;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.FlexBasisProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		// This returns the shared table by reference, which is what FlexProperty reads.
		return values;
	}
}
