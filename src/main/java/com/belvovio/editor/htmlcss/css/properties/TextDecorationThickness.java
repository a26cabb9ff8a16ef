/*
 * Represents the CSS text-decoration-thickness property as a state byte plus a Length that matters
 * only in the length state. Auto and FromFont hold clones of Length.UnitlessZero. ofLength
 * validates a length and stores it under state 2, which getValue serializes through the length.
 * Equality and hashing combine the state with the length, so two length-defined values are equal
 * only when their lengths are.
 */
package com.belvovio.editor.htmlcss.css.properties;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class TextDecorationThickness {
	final private byte state;
	/**
	 * Meaningful only when state is 2; the keyword instances carry a unitless zero here.
	 */
	private Length length;

	public TextDecorationThickness() {
		length = new Length();
		state = 0;
	};

	private TextDecorationThickness(byte state, Length length) {
		this.length = new Length();
		this.state = state;
		this.length = length;
	};

	public final boolean isInitial() {
		return this.state == 0;
	};

	public final String getValue() {
		// States map in order: 0 gives auto, 1 gives from-font and 2 gives the serialized length.
		// Any other state falls through to the exception.
		if (this.state == 0) {
			return "auto";
		}
		if (this.state == 1) {
			return "from-font";
		}
		if (this.state == 2) {
			return this.length.serializeDefault();
		}
		throw new InvalidOperationException("Internal error - this 'text-decoration-thickness' has invalid state");

	};

	@Override
	public String toString() {
		return this.getValue();
	};

	public final boolean isEqualTo(TextDecorationThickness other) {
		// Compares state first, then the lengths through Length.op_Equality.
		return this.state == other.state && Length.op_Equality(this.length, other.length);
	};

	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}
		return Operators.is(obj, TextDecorationThickness.class) && isEqualTo(Operators.unboxing(obj, TextDecorationThickness.class));
	};

	@Override
	public int hashCode() {
		// Same layout as FontSize: (state hash * 397) ^ length hash.
		return ByteExtensions.getHashCode(this.state) * 397 ^ this.length.hashCode();
	};

	public static boolean isEqualTo(TextDecorationThickness thickness1, TextDecorationThickness thickness2) {
		// thickness1 must be non-null, since its instance method is invoked directly.
		return thickness1.isEqualTo(thickness2);
	};

	public static TextDecorationThickness ofLength(Length length) {
		// The negative check comes before the unitless non-zero check, so a value that is both is
		// reported as negative.
		if (length.isNegative()) {
			throw new IllegalArgumentException("Length or percentage cannot be negative");
		}
		if (length.isUnitlessNonZero()) {
			throw new IllegalArgumentException("Length cannot be unitless non-zero value");
		}
		// Stores the result of Clone under state 2, the only state for which getValue reads the
		// length.
		return new TextDecorationThickness((byte) 2, length.Clone());
	};

	public static final TextDecorationThickness Auto = new TextDecorationThickness((byte) 0, Length.UnitlessZero.Clone());

	public static final TextDecorationThickness FromFont = new TextDecorationThickness((byte) 1, Length.UnitlessZero.Clone());


};
