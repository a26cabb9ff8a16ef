package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CSSLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CustomPropertyValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.StringValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents a custom property.

*/
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.CustomProperty")
public class CustomProperty extends BaseValueManager {

	/**
	 * Set once in the constructor and never changed. It is the only thing that makes one
	 * CustomProperty differ from another.
	 */
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.CustomProperty.name")
	private final String name;

	/**
	 * Returns true.

	 * <value>True.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CustomProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		// Always true, whatever the name, so every custom property reports as inherited.
		return true;
	}

	/**
	 * Returns the name of this property.

	 * <value>The name of this property.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CustomProperty.PropertyName")
	public String getPropertyName() {
		return this.name;
	}

	/**
	 * Returns the type of this CSS property.

	 * <value>The type of this CSS property.</value>

	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.CustomProperty.PropertyType")
	public PropertyType getPropertyType() {
		// The same CUSTOM type for every instance, regardless of name.
		return PropertyType.CUSTOM;
	}

	/**
	 * Initializes a new instance of the class.

	 * @param name The name of the custom property.

	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CustomProperty.#ctor(string)")
	public CustomProperty(String name) {
		// Stored exactly as passed, with no check or case change, so getPropertyName returns the
		// caller's string unchanged.
		this.name = name;
	}

	/**
	 * Creates the value for this CSS value manager.

	 * @param lexUnit The LexicalUnit for this CSS value manager.

	 * @param engine The CSS engine to be used.

	 * <returns>The CSSValue.</returns>

	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CustomProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CSSLexicalUnit lexUnit, CSSEngine engine) {
		// The whole lexical unit becomes one CustomPropertyValue, so the result is always a list
		// of exactly one item. The unit is neither split nor checked here.
		List2 valueList = new List2<>();
		valueList.addItem(new CustomPropertyValue(lexUnit));
		return new CSSValueList(valueList);
	}

	/**
	 * Returns the default value.

	 * <returns>The default value.</returns>

	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.CustomProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// Unlike createValue, the default is a single identifier value rather than a CSSValueList,
		// so code reading these values cannot rely on the list shape.
		return StringValue.createIdent(Strings.EMPTY);
	}
}
