/*
 * Models the CSS font-size property as either one of nine keywords or an explicit length, held in
 * a state byte plus a Length. Keyword instances get Length.UnitlessZero as their length.
 * fromLength validates a length and stores it under state 9, which getValue serializes through the
 * length and which getLength alone will return. tryParse maps keyword text to the shared static
 * instances. Equality and hashing combine the state with the length.
 */
package com.belvovio.editor.htmlcss.css.properties;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class FontSize {
	/**
	 * State byte: 0 to 6 run from medium through xx-large, 7 and 8 are larger and smaller, and 9
	 * means the length field carries the value; any other state makes getValue throw.
	 */
	final private byte state;
	final private Length length;

	public FontSize() {
		length = new Length();
		state = 0;
	};

	private FontSize(byte keywordConstant) {
		this.length = new Length();
		this.state = keywordConstant;
		// Every keyword instance built here takes its length from Length.UnitlessZero, so keywords
		// share the same length source in equals and hashCode.
		Length.UnitlessZero.CloneTo(length);
	};

	private FontSize(Length length) {
		this.length = new Length();
		this.state = 9;
		// CloneTo targets a Length created in this constructor, so this.length is never the
		// argument object itself.
		length.CloneTo(this.length);
	};

	public final boolean isInitial() {
		return this.state == 0;
	};

	public final String getValue() {
		switch (this.state) {
			case 0:
				return "medium";
			case 1:
				return "xx-small";
			case 2:
				return "x-small";
			case 3:
				return "small";
			case 4:
				return "large";
			case 5:
				return "x-large";
			case 6:
				return "xx-large";
			case 7:
				return "larger";
			case 8:
				return "smaller";
			case 9:
				return this.length.serializeDefault();
			default:
				throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", this.state));
		}
	};

	public final boolean isLengthDefined() {
		return this.state == 9;
	};

	public final Length getLength() {
		if (this.isLengthDefined()) {
			return this.length;
		}
		// Keyword instances throw instead of exposing their placeholder length; call
		// isLengthDefined first.
		throw new InvalidOperationException("This instance of the 'font-size' property is not a length-defined");
	};

	public final boolean isAbsoluteSize() {
		// The mask reads the byte as unsigned, so only states 0 to 6 qualify, medium included. A
		// length-defined instance (state 9) is neither absolute nor relative.
		return (this.state & 0xff) <= 6;
	};

	public final boolean isRelativeSize() {
		return this.state == 7 || this.state == 8;
	};

	public final boolean equals(FontSize other) {
		// State and length must both match, with the length compared through Length.op_Equality.
		return this.state == other.state && Length.op_Equality(this.length, other.length);
	}

	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}
		return Operators.is(obj, FontSize.class) && equals(Operators.unboxing(obj, FontSize.class));
	};

	@Override
	public int hashCode() {
		// Computed as (state hash * 397) ^ length hash, so a keyword and a length-defined value
		// with the same length still hash differently through the state.
		return ByteExtensions.getHashCode(this.state) * 397 ^ this.length.hashCode();
	};

	public static boolean op_Equality(FontSize fontSize1, FontSize fontSize2) {
		return fontSize1.equals(fontSize2);
	};

	public static boolean op_Inequality(FontSize fontSize1, FontSize fontSize2) {
		return !fontSize1.equals(fontSize2);
	};

	public static FontSize fromLength(Length length) {
		// Unit type 0, reported as unitless, is rejected before the negative check. Only a length
		// that passes both reaches the private constructor, as a clone.
		if (length.getUnitType() == 0) {
			throw new IllegalArgumentException("Font size value cannot be unitless");
		}
		if (length.isNegative()) {
			throw new IllegalArgumentException("Font size value cannot be negative");
		}
		return new FontSize(length.Clone());
	};

	// Comparison mode 5 is the case-insensitive ordinal comparison
	public static boolean tryParse(String value, FontSize[] result) {
		// result needs at least one slot. A match stores the shared keyword instance and returns
		// true, so 'SMALL' gives Small. Lengths are never parsed here: '12px' returns false.
		if (StringExtensions.equals("medium", value, (short) 5)) {
			result[0] = FontSize.Medium;
			return true;
		}
		if (StringExtensions.equals("xx-small", value, (short) 5)) {
			result[0] = FontSize.XxSmall;
			return true;
		}
		if (StringExtensions.equals("x-small", value, (short) 5)) {
			result[0] = FontSize.XSmall;
			return true;
		}
		if (StringExtensions.equals("small", value, (short) 5)) {
			result[0] = FontSize.Small;
			return true;
		}
		if (StringExtensions.equals("large", value, (short) 5)) {
			result[0] = FontSize.Large;
			return true;
		}
		if (StringExtensions.equals("x-large", value, (short) 5)) {
			result[0] = FontSize.XLarge;
			return true;
		}
		if (StringExtensions.equals("xx-large", value, (short) 5)) {
			result[0] = FontSize.XxLarge;
			return true;
		}
		if (StringExtensions.equals("larger", value, (short) 5)) {
			result[0] = FontSize.Larger;
			return true;
		}
		if (StringExtensions.equals("smaller", value, (short) 5)) {
			result[0] = FontSize.Smaller;
			return true;
		}
		// A failed parse still writes Medium, so result[0] is always set by this method.
		result[0] = FontSize.Medium;
		return false;
	};

	public static boolean equals(FontSize fontSize1, FontSize fontSize2) {
		// Static form of equals; fontSize1 must be non-null.
		return fontSize1.equals(fontSize2);
	};

	public static final FontSize Medium = new FontSize((byte) 0);

	public static final FontSize XxSmall = new FontSize((byte) 1);

	public static final FontSize XSmall = new FontSize((byte) 2);

	public static final FontSize Small = new FontSize((byte) 3);

	public static final FontSize Large = new FontSize((byte) 4);

	public static final FontSize XLarge = new FontSize((byte) 5);

	public static final FontSize XxLarge = new FontSize((byte) 6);

	public static final FontSize Larger = new FontSize((byte) 7);

	public static final FontSize Smaller = new FontSize((byte) 8);


};
