/*
 * Describes the CSS padding-top property to the style engine by overriding LengthManager hooks:
 * its name, its property type, that it is not inherited, and an INITIAL default. Parsed values
 * pass through createValue, which throws on negative integer or percentage values. Resolved values
 * pass through computeValue. There, a cascaded entry is computed by LengthManager and anything
 * else is taken from the computed value of a fixed other property.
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

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.PaddingTopProperty")
@ApiType
public class PaddingTopProperty extends LengthManager {
	/**
	 * Returns a constant false, so padding-top is reported as non-inherited.
	 */
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingTopProperty.IsInheritedProperty")
	public boolean isInheritedProperty() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingTopProperty.PropertyName")
	public String getPropertyName() {
		return "padding-top";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.PaddingTopProperty.PropertyType")
	public PropertyType getPropertyType() {
		// This property is tagged LENGTH_ALT, not the LENGTH tag used for padding-right.
		return PropertyType.LENGTH_ALT;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingTopProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration style,
			CSSValue value, int index) {
		// style.getProperty(index) may return null, and the null check routes that case to the
		// else branch instead of failing.
		CSSProperty property = style.getProperty(index);
		// Unlike padding-right, the non-cascaded path here does not depend on direction. It always
		// asks the engine for the property id of PropertyType.ZERO and returns that property's
		// computed value.
		if (property != null && property.isCascaded()) {
			// Cascaded entries use LengthManager's standard computation, with the value and index
			// passed on.
			return super.computeValue(element, engine, pseudo, style, value, index);
		} else {
			// Not cascaded: take the value of the related property
			return engine.getComputedValue(element, pseudo, engine.getPropertyId(PropertyType.ZERO));
		}
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingTopProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lu, CssEngine engine) {
		// The parent class constructs the value. This method only validates its sign.
		CSSValue value = super.createValue(lu, engine);
		// A non-primitive result makes castAs return null and skips the check. Other primitive
		// classes are also not checked. For IntValue or CssPercentageValue, a value of -0.5 in its
		// own unit throws, while 0 is returned.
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
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.PaddingTopProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// An unset padding-top defaults to the INITIAL keyword.
		return CssKeywords.INITIAL;
	}
}
