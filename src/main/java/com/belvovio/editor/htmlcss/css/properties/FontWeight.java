/*
 * Holds font-weight as one immutable byte code, 0 for normal and 1 for bold, with shared Normal
 * and Bold constants. getValue maps the code back to its keyword, and the equality methods and
 * hashCode all read only that code, so any two instances with the same code are equal.
 */
package com.belvovio.editor.htmlcss.css.properties;

import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.exception.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Keyword-only font-weight: 0 normal (the default), 1 bold.
 */
public class FontWeight {
	final private byte state;

	public FontWeight() {
		state = 0;
	}

	private FontWeight(byte state) {
		this.state = state;
	};

	public final boolean isInitial() {
		return this.state == 0;
	};

	public final String getValue() {
		switch (this.state) {
			case 0:
				return "normal";
			case 1:
				return "bold";
			default:
				// Reached only for a code other than 0 or 1, which only the private constructor
				// could store.
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.state));
		}
	};

	public final boolean equals(FontWeight other) {
		return this.state == other.state;
	};

	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}
		// The type test runs before unboxing, so an object of another type returns false.
		return Operators.is(obj, FontWeight.class) && equals(Operators.unboxing(obj, FontWeight.class));
	};

	@Override
	public int hashCode() {
		return ByteExtensions.getHashCode(this.state);
	};

	public static boolean op_Equality(FontWeight fontWeight1, FontWeight fontWeight2) {
		// Both arguments must be non-null, because this calls the typed equals, which reads
		// other.state.
		return fontWeight1.equals(fontWeight2);
	};

	public static boolean op_Inequality(FontWeight fontWeight1, FontWeight fontWeight2) {
		return !fontWeight1.equals(fontWeight2);
	};

	public static final FontWeight Normal = new FontWeight((byte) 0);

	public static final FontWeight Bold = new FontWeight((byte) 1);
};
