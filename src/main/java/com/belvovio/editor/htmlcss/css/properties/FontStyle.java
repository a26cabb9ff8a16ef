/*
 * Represents the CSS font-style property as a single state byte, 0 normal, 1 italic and 2 oblique,
 * with one shared static instance per state. tryParse maps keyword text to those instances, and
 * getValue maps the state back to text. Equality and hashing use only the byte, so a
 * default-constructed instance equals Normal.
 */
package com.belvovio.editor.htmlcss.css.properties;

import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class FontStyle {
	/**
	 * Fixed at construction; any value outside 0 to 2 makes getValue throw
	 * InvalidOperationException.
	 */
	final private byte state;

	public FontStyle() {
		state = 0;
	}

	private FontStyle(byte state) {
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
				return "italic";
			case 2:
				return "oblique";
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.state));
		}
	};

	public final boolean equals(FontStyle other) {
		return this.state == other.state;
	};


	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}
		// Null and non-FontStyle objects give false; otherwise the state bytes decide.
		return Operators.is(obj, FontStyle.class) && equals(Operators.unboxing(obj, FontStyle.class));
	};

	@Override
	public int hashCode() {
		return ByteExtensions.getHashCode(this.state);
	};
	public static boolean op_Equality(FontStyle fontStyle1, FontStyle fontStyle2) {
		// fontStyle1 must be non-null because its equals is called directly; op_Inequality and the
		// static equals below follow the same rule.
		return fontStyle1.equals(fontStyle2);
	};

	public static boolean op_Inequality(FontStyle fontStyle1, FontStyle fontStyle2) {
		return !fontStyle1.equals(fontStyle2);
	};

	// Comparison mode 5 is the case-insensitive ordinal comparison
	public static boolean tryParse(String value, FontStyle[] result) {
		// result needs at least one slot. 'Italic' stores Italic and returns true. Unmatched text
		// such as 'bold' stores Normal and returns false, so result[0] is always written.
		if (StringExtensions.equals("normal", value, (short) 5)) {
			result[0] = FontStyle.Normal;
			return true;
		}
		if (StringExtensions.equals("italic", value, (short) 5)) {
			result[0] = FontStyle.Italic;
			return true;
		}
		if (StringExtensions.equals("oblique", value, (short) 5)) {
			result[0] = FontStyle.Oblique;
			return true;
		}
		result[0] = FontStyle.Normal;
		return false;
	};

	public static boolean equals(FontStyle fontStyle1, FontStyle fontStyle2) {
		return fontStyle1.equals(fontStyle2);
	};

	public static final FontStyle Normal = new FontStyle((byte) 0);

	public static final FontStyle Italic = new FontStyle((byte) 1);

	public static final FontStyle Oblique = new FontStyle((byte) 2);


};
