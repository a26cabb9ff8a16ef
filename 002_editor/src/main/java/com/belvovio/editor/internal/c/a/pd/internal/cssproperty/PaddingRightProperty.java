/*
 * Describes the CSS padding-right property to the style engine by overriding LengthManager hooks:
 * its name, its property type, that it is not inherited, and its default. A declared value goes
 * through createValue when parsed, which rejects negative numbers and percentages. The value then
 * goes through computeValue when an element's style is resolved. Cascaded entries are computed by
 * LengthManager. Otherwise the result comes from another property's computed value, chosen by the
 * element's direction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PaddingRightProperty")
@ApiType
public class PaddingRightProperty extends LengthManager {
	/**
	 * Returns a constant false, so padding-right is reported as non-inherited, as CSS padding is.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingRightProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingRightProperty.PropertyName")
	public String getPropertyName() {
		return "padding-right";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingRightProperty.PropertyType")
	public PropertyType getPropertyType() {
		// LENGTH is the type tag the engine reads for this property.
		return PropertyType.LENGTH;
	}

	/**
	 * The index argument selects this property's entry in style. The value argument is forwarded
	 * only on the cascaded path and is ignored on the redirect path.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingRightProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration style,
			CSSValue value, int index) {
		CSSProperty property = style.getProperty(index);
		// A null entry from getProperty is handled like a non-cascaded one rather than
		// dereferenced. In the else branch, a DIRECTION value equal to LTR selects the property id
		// registered for PropertyType.PERCENTAGE, and any other direction selects LENGTH_PLAIN.
		// The engine's computed value for that id is returned as is.
		if (property != null && property.isCascaded()) {
			// Cascaded entries keep LengthManager's normal length computation, with every argument
			// passed through unchanged.
			return super.computeValue(element, engine, pseudo, style, value, index);
		} else {
			// Not cascaded: take the value of the property chosen by the text direction
			return engine.getComputedValue(element, pseudo, engine.getPropertyId(
					CSSValue.op_Equality(style.getPropertyCSSValue(PropertyType.DIRECTION), CssKeywords.LTR)
							? PropertyType.PERCENTAGE
							: PropertyType.LENGTH_PLAIN));
		}
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingRightProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
		// LengthManager builds the value first. The steps below only inspect its result and either
		// return it or throw.
		CSSValue value = super.createValue(lu, engine);
		// castAs gives null for a result that is not a primitive value, and such a result is
		// returned unchanged. Only IntValue and CssPercentageValue are sign-checked, each read in
		// its own primitive type. The test is strictly below zero, so 0 passes and -1 throws an
		// invalid-value exception built from the value's CSS text.
		AbstractCSSPrimitiveValue primitive = TypeHelper.castAs(value, AbstractCSSPrimitiveValue.class);
		// Padding must not be negative
		if (primitive != null && (TypeHelper.isInstanceOf(primitive, IntValue.class)
				|| TypeHelper.isInstanceOf(primitive, CssPercentageValue.class))
				&& primitive.getFloatValue(primitive.getPrimitiveType()) < 0) {
			throw CssParserUtils.createInvalidPropertyValueException(primitive.getCSSText());
		}
		return value;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingRightProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// The default is the INITIAL keyword rather than a concrete length.
		return CssKeywords.INITIAL;
	}
}
