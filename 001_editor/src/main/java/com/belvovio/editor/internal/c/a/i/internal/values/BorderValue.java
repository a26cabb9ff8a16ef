/*
 * Wraps a CssValue as a length that LengthValue.parse reads once in the constructor; isDefault
 * reports whether that parsed length is none.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.css4.Length2;
import com.belvovio.editor.internal.css.CssValue;

public class BorderValue extends StyleValue {
	private final LengthValue value;

	private BorderValue(CssValue value) {
		super(value);
		this.value = LengthValue.parse(value);
	}

	public static BorderValue of(CssValue value) {
		return new BorderValue(value);
	}

	public boolean isDefault() {
		return value.isNone();
	}

	public Length2 getValue() {
		return value;
	}
}
