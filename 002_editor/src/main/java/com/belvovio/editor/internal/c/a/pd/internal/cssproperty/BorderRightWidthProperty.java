/*
 * Defines the border-right-width CSS property, a non-inherited length that also accepts the
 * keywords thin, medium and thick and defaults to medium. Parsing goes through
 * LengthOrIdentifierManager.createValue and then adds two rejections, each raised as an
 * invalid-property-value exception carrying the value's CSS text. Computation first reads the
 * computed border-right-style of the same element. It forces a width of zero when that style is
 * none or hidden, and otherwise defers to the parent class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty")
@ApiType
public class BorderRightWidthProperty extends LengthOrIdentifierManager {

	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty.values")
	private static IdentifierMap<CSSValue> values;

	static {
		// This keyword table is built once when the class loads, and getIdentifiers returns this
		// same shared instance. Shorthand parsing looks up identifiers through such maps, as
		// BorderTopProperty.setValues does, to decide whether a bare word counts as a width.
		values = new IdentifierMap<CSSValue>(CSSValue.class);
		values.add("thin", CssKeywords.CSSKeywords.THIN);
		values.add("medium", CssKeywords.CSSKeywords.MEDIUM);
		values.add("thick", CssKeywords.CSSKeywords.THICK);
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty.IsInheritedProperty")
	public boolean isInherited() {
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty.PropertyName")
	public String getPropertyName() {
		return "border-right-width";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty.PropertyType")
	public PropertyType getPropertyType() {
		return PropertyType.LENGTH;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public CSSValue computeValue(Element el, CssEngine cssEngine, String pseudo, CSSStyleDeclaration style, CSSValue value, int depth)

	{
		// Computing this width depends on border-right-style being computable for the same element
		// and pseudo selector. For example, a width of thick with a style of none computes to
		// ZERO, while thick with a style of solid goes on to the parent class.
		CSSValue borderStyle = cssEngine.getComputedValue(el, pseudo, cssEngine.getPropertyId(PropertyType.BORDER_RIGHT_STYLE));
		if (CSSValue.op_Equality(CssKeywords.CSSKeywords.NONE, borderStyle)
				|| CSSValue.op_Equality(CssKeywords.CSSKeywords.HIDDEN, borderStyle))
			return CssKeywords.CSSKeywords.ZERO;
		else
			return super.computeValue(el, cssEngine, pseudo, style, value, depth);
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit value, CssEngine cssEngine)

	{
		// The parent class parses lengths and keywords first. A result whose value type is 1 and
		// whose primitive type is 2 is then refused, before any other check runs.
		CSSValue r = super.createValue(value, cssEngine);
		if (r.getCSSValueType() == 1
				&& ((CSSPrimitiveValue) r).getPrimitiveType() == 2)
			throw CssParserUtils.createInvalidPropertyValueException(r.getCSSText());
		// The null check below lets results that are not AbstractCSSPrimitiveValue pass through
		// without the sign check.
		AbstractCSSPrimitiveValue abstractCSSPrimitiveValue = TypeHelper.cast(r,
				AbstractCSSPrimitiveValue.class);

		if (abstractCSSPrimitiveValue != null) {
			// Only IntValue and CssPercentageValue instances are sign-checked, reading the float
			// in their own primitive type. For example, -2 or -5% is rejected, while 0 passes
			// because the test is strictly below zero. Other primitive value classes are returned
			// without this check.
			if ((TypeHelper.isInstance(abstractCSSPrimitiveValue, IntValue.class)
					|| TypeHelper.isInstance(abstractCSSPrimitiveValue, CssPercentageValue.class))
					&& abstractCSSPrimitiveValue.getFloatValue(abstractCSSPrimitiveValue.getPrimitiveType()) < 0.0F)
				throw CssParserUtils.createInvalidPropertyValueException(abstractCSSPrimitiveValue.getCSSText());
		}
		return r;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty.GetDefaultValue()")
	public CSSValue getDefaultValue() {
		// The default is the same MEDIUM keyword object that the identifier table maps medium to.
		return CssKeywords.CSSKeywords.MEDIUM;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightWidthProperty.GetIdentifiers()")
	public IdentifierMap<CSSValue> getIdentifiers() {
		// The static map is returned directly, so any change a caller makes to it affects every
		// use of this property.
		return values;
	}

}
