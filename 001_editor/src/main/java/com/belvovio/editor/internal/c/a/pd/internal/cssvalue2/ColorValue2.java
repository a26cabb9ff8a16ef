/*
 * Holds red, green, blue and alpha components through the base color type and overrides getName to
 * return the text supplied at construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;

public class ColorValue2 extends ColorValue
{
	private final String text;

	public ColorValue2(CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue, String text)
	{
		// Leaves alpha to the shared default constant.
		this (com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants.defaultAlpha, red, green, blue, text);
	}

	public ColorValue2(CSSPrimitiveValue alpha, CSSPrimitiveValue red, CSSPrimitiveValue green, CSSPrimitiveValue blue, String text)
	{
		// The base constructor takes alpha last, unlike this constructor's alpha-first order.
		super(red, green, blue, alpha);
		this.text = text;
	}

	@Override
	public String getName()
	{
		return this.text;
	}
}
