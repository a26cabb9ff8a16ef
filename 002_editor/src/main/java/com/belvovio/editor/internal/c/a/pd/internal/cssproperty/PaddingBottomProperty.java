/*
 * Describes the CSS padding-bottom longhand to the style engine as a non-inherited length whose
 * default is the zero keyword. Parsing goes through the length manager's createValue first, and
 * negative integer or percentage values are then rejected with an invalid-value exception. At
 * compute time, the declared property at the given index goes to the length manager only when it
 * is present and cascaded. Otherwise the engine is asked for a computed value instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.AbstractCSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.IntValue;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference("T:Aspose.Html.Dom.Css.Engine.Property.PaddingBottomProperty")
@ApiType
public class PaddingBottomProperty extends LengthManager
{
	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PaddingBottomProperty.IsInheritedProperty")
	public boolean isInherited()
	{
		// Returning false means an element that sets no padding-bottom of its own does not take
		// its parent's value.
		return false;
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PaddingBottomProperty.PropertyName")
	public String getPropertyName()
	{
		return "padding-bottom";
	}

	@Override
	@ApiOverride
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Dom.Css.Engine.Property.PaddingBottomProperty.PropertyType")
	public PropertyType getPropertyType()
	{
		return PropertyType.LENGTH;
	}

	/**
	 * A missing or non-cascaded entry at propertyIndex skips the length manager entirely, so the
	 * declaration and the index must point at the same property slot the engine is resolving.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PaddingBottomProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
	public CSSValue computeValue(Element element, CssEngine engine, String propertyName,
								 CSSStyleDeclaration declaration, CSSValue value,
								 int propertyIndex)
	{
		CSSProperty property = declaration.getProperty(propertyIndex);
		if (property != null && property.isCascaded())
		{
			return super.computeValue(element, engine, propertyName, declaration, value, propertyIndex);
		}
		// Not cascaded: fall back to the engine's initial value
		return engine.getComputedValue(element, propertyName, engine.getPropertyId(PropertyType.UNITLESS_LENGTH));
	}

	/**
	 * The length manager builds the value first, so syntax errors surface there before the sign
	 * check; only integer and percentage primitives are checked, and every other value is returned
	 * unchanged.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PaddingBottomProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
	public CSSValue createValue(CssLexicalUnit lexicalUnit, CssEngine engine)
	{
		CSSValue value = super.createValue(lexicalUnit, engine);
		AbstractCSSPrimitiveValue primitiveValue =
				TypeHelper.<AbstractCSSPrimitiveValue>tryCast(value,
						AbstractCSSPrimitiveValue.class);
		// The null test keeps values that did not cast to a primitive value away from the sign
		// check and the float read.
		if (primitiveValue != null && (TypeHelper.isInstance(primitiveValue,
				IntValue.class) || TypeHelper.isInstance(primitiveValue, CssPercentageValue.class)))
		{
			// Padding must not be negative
			if (primitiveValue.getFloatValue(primitiveValue.getPrimitiveType()) < 0.0F)
			{
				// The value is read in its own unit, so only its sign matters: "-4%" gives -4.0
				// and throws with the text -4%, while "0" gives 0.0, which is not below zero, and
				// is returned.
				throw CssParserUtils.createInvalidPropertyValueException(primitiveValue.getCSSText());
			}
		}
		return value;
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference("M:Aspose.Html.Dom.Css.Engine.Property.PaddingBottomProperty.GetDefaultValue()")
	public CSSValue getDefaultValue()
	{
		// The zero keyword is the initial value, so an element that never sets bottom padding
		// starts with none.
		return CSSKeywords.ZERO;
	}
}
