/*
 * Defines the border-right-color CSS property for the style engine, a non-inherited color-typed
 * property whose default is the initial keyword. When computing, a missing, initial or inherit
 * value is resolved from the same element's computed value of the property the engine registers
 * for PropertyType.COLOR_PROPERTY. Any other value is handed to BaseProperty's computation
 * unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseProperty;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderRightColorProperty")
@ApiType
public class BorderRightColorProperty extends BaseProperty {

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightColorProperty.IsInheritedProperty")
	public boolean isInherited() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightColorProperty.PropertyName")
	public String getPropertyName() {
		return "border-right-color";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightColorProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.COLOR;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightColorProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public CSSValue computeValue(Element el, CssEngine cssEngine, String pseudo, CSSStyleDeclaration style, CSSValue value, int depth)

	{

		// Null, initial and inherit all take this branch. The engine is asked for the color
		// property's computed value on the same element and pseudo selector, rather than for any
		// parent's border-right-color. For example, a border-right-color of inherit ends up equal
		// to whatever color computes to for this element.
		if (value == null || CSSValue.op_Equality(CssKeywords.CSSKeywords.INITIAL, value)
				|| CSSValue.op_Equality(CssKeywords.CSSKeywords.INHERIT, value))
			return cssEngine.getComputedValue(el, pseudo, cssEngine.getPropertyId(PropertyType.COLOR_PROPERTY));
		else
			return super.computeValue(el, cssEngine, pseudo, style, value, depth);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightColorProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// The default is the initial keyword itself, which computeValue treats the same as an
		// absent value and resolves through the color property.
		return CssKeywords.CSSKeywords.INITIAL;
	}

}
