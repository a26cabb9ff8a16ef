/*
 * Splits a CSS value into a FontFamily and an optional name.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css3.FunctionValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.styling.internal.kinds.FontFamily;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;

public class FontFamilyValue extends StyleValue {
	private FontFamily fontFamily = new FontFamily();
	private String name;

	private FontFamilyValue(CssValue value) {
		super(value);
		// For a function value such as name(arg), the function name is parsed as the FontFamily
		// and the first argument's text becomes the name. Index 0 is read directly, so a function
		// with no arguments throws ArrayIndexOutOfBoundsException.
		if (TypeHelper.isInstanceOf(value, FunctionValue.class)) {
			FunctionValue function = (FunctionValue) value;
			fontFamily = HandlerRegistry.getValueHandler(FontFamily.class)
					.parse(function.getName());
			name = function.getArguments()[0].format();
		} else {
			fontFamily = HandlerRegistry.getValueHandler(FontFamily.class)
					.parse(value.format());
		}
	}

	public static FontFamilyValue of(CssValue value) {
		return new FontFamilyValue(value);
	}

	public FontFamily getFontFamily() {
		return fontFamily;
	}

	public String getName() {
		return name;
	}
}
