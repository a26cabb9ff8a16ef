/*
 * Describes the CSS column-width property by returning fixed answers for each query the value
 * manager makes: the property name, the length-or-identifier type, the fact that it is not
 * inherited, its default value and its keyword table. The keyword table is one static map that is
 * filled once when the class loads and shared by every instance. The default value is the same
 * CSSKeywords.AUTO constant that the table stores under "auto", so the default and a written
 * "auto" give one value object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

/**
 * Represents the column-width property.

*/
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.ColumnWidthProperty")
@ApiType
public class ColumnWidthProperty extends LengthOrIdentifierManager {

	/**
	 * Static, so every instance reads one map, which the static block fills before any instance
	 * can be created. getIdentifiers returns this object itself, so a put made through that
	 * reference changes the table for all instances.
	 */
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.ColumnWidthProperty.values")
	private static IdentifierMap<CSSValue> values = new IdentifierMap<CSSValue>(CSSValue.class);

	static {
		// This is the only entry, so "auto" is the one keyword this table knows for this property.
		values.put("auto", CSSKeywords.AUTO);
	}

	/**
	 * Returns false.

	 * <value>False.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnWidthProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// Fixed for the class rather than set per instance; CursorProperty in this package answers
		// true instead.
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
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnWidthProperty.PropertyName")
	public String getPropertyName() {
		return "column-width";
	}

	/**
	 * Returns the type of this CSS property.

	 * <value>The type of this CSS property.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.ColumnWidthProperty.PropertyType")
	public PropertyType getPropertyType() {
		// This matches the LengthOrIdentifierManager base that the class extends.
		return PropertyType.LENGTH_OR_IDENTIFIER;
	}

	/**
	 * Returns the default value.

	 * <returns>The default value.</returns>

	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnWidthProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// This is the constant stored under "auto" above, so the default and the keyword compare
		// as the same object.
		return CSSKeywords.AUTO;
	}

	/**
	 * Returns the mapping table with the CSS value identifiers available for
	 * this CSS property.

	 * <returns>The property identifiers.</returns>

	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.ColumnWidthProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		// Hands out the shared static map itself, not a copy.
		return values;
	}
}
