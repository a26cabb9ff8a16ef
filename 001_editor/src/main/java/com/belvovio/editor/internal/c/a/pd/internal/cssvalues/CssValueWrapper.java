/*
 * Wraps a single CSSValue and offers type tests plus typed accessors over it. Each test checks the
 * value type first and only then casts to CSSPrimitiveValue, relying on && to skip the cast for
 * other types. The accessors cast without checking, so callers are expected to run the matching
 * test first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.FunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class CssValueWrapper {
	private CSSValue value;

	protected CssValueWrapper(CSSValue value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// The constructor does no null check, so a null value fails here and in every other
		// member.
		return getValue().getCSSText();
	}
	
	/**
	 * Needs both value type 3 and a non-null result from casting to FunctionValue; a type 3 value
	 * of another class gives false.
	 */
	protected boolean isValueList() {
		return getValue().getCSSValueType() == 3
				&& TypeHelper.safeCast(getValue(), FunctionValue.class) != null;
	}

	protected boolean isIdent() {
		return getValue().getCSSValueType() == 1 && ((CSSPrimitiveValue) getValue()).getPrimitiveType() == 21;
	}
	
	protected boolean isIdentOrAttr() {
		return getValue().getCSSValueType() == 1
				&& (((CSSPrimitiveValue) getValue()).getPrimitiveType() == 21
				    || ((CSSPrimitiveValue) getValue()).getPrimitiveType() == 22);
	}

	protected boolean isCounter() {
		return getValue().getCSSValueType() == 1 && ((CSSPrimitiveValue) getValue()).getPrimitiveType() == 23;
	}

	protected boolean isCustom() {
		return getValue().getCSSValueType() == 2;
	}

	public CSSValue getValue() {
		return value;
	}

	/**
	 * Throws ClassCastException unless the wrapped value is a CSSPrimitiveValue.
	 */
	public String getStringValue2() {
		return ((CSSPrimitiveValue) getValue()).getStringValue();
	}

	public LengthValue getCustomValue() {
		return (LengthValue) getValue();
	}

	public RGBColor getRgbColor() {
		return ((CSSPrimitiveValue) getValue()).getRGBColorValue();
	}
}
