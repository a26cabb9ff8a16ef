/*
 * Holds the horizontal and vertical lengths of the CSS border-spacing property and renders them as
 * a value string. Instances come from of or ofUniform, which validate both lengths before storing
 * them, or from the no-argument constructor used for Default. getValue picks the shortest form: a
 * bare 0 when both lengths are unitless zero, one length when they are equal, otherwise both.
 * equals and hashCode combine the two lengths.
 */
package com.belvovio.editor.htmlcss.css.properties;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class BorderSpacing {
	private Length horizontal = new Length();

	private Length vertical = new Length();

	public BorderSpacing() {
	};

	private BorderSpacing(Length horizontal, Length vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	};

	public final boolean isInitial() {
		return this.horizontal.isUnitlessZero() && this.vertical.isUnitlessZero();
	};

	public final boolean isUniform() {
		return Length.op_Equality(this.horizontal, this.vertical);
	};

	public final String getValue() {
		// The initial check runs first, so two unitless zeros always give '0'. Equal lengths are
		// then serialized once. Differing ones become the horizontal text, a single space, then
		// the vertical text.
		if (this.isInitial()) {
			return "0";
		}
		if (this.isUniform()) {
			return this.horizontal.serializeDefault();
		}
		return StringExtensions.concat(new String[]{this.horizontal.serializeDefault(), " ", this.vertical.serializeDefault()});
	};

	@Override
	public String toString() {
		return this.getValue();
	};

	public final boolean isEqualTo(BorderSpacing other) {
		// Both axes must match under Length.op_Equality; a uniform spacing therefore differs from
		// one whose axes are swapped only when the lengths differ.
		return Length.op_Equality(this.horizontal, other.horizontal) && Length.op_Equality(this.vertical, other.vertical);
	};

	@Override
	public boolean equals(Object obj) {
		if (InputValidator.isNull(obj)) {
			return false;
		}
		return Operators.is(obj, BorderSpacing.class) && isEqualTo(Operators.unboxing(obj, BorderSpacing.class));
	};

	@Override
	public int hashCode() {
		// Multiplication binds tighter than XOR, so this is (h * 397) ^ v. For hash codes 1 and 2
		// it gives 397 ^ 2 = 399, while the swapped pair gives 794 ^ 1 = 795.
		return this.horizontal.hashCode() * 397 ^ this.vertical.hashCode();
	};

	public static boolean isEqualTo(BorderSpacing spacing1, BorderSpacing spacing2) {
		// spacing1 must be non-null, since its instance method is called on it directly.
		return spacing1.isEqualTo(spacing2);
	};

	public static BorderSpacing ofUniform(Length length) {
		// Passes the same Length for both axes, so the validation in of runs on it twice.
		return of(length, length);
	};

	public static BorderSpacing of(Length horizontal, Length vertical) {
		// Checks run in a fixed order: unitless non-zero, then negative, then unit type 15,
		// reported as a percentage. Horizontal is checked before vertical each time, so the first
		// failing check decides the message.
		if (horizontal.isUnitlessNonZero()) {
			throw new IllegalArgumentException("Horizontal spacing cannot be a unitless non-zero value");
		}
		if (vertical.isUnitlessNonZero()) {
			throw new IllegalArgumentException("Vertical spacing cannot be a unitless non-zero value");
		}
		if (horizontal.isNegative()) {
			throw new IllegalArgumentException("Horizontal spacing cannot be a negative value");
		}
		if (vertical.isNegative()) {
			throw new IllegalArgumentException("Vertical spacing cannot be a negative value");
		}
		if (horizontal.getUnitType() == 15) {
			throw new IllegalArgumentException("Horizontal spacing cannot be a percentage value");
		}
		if (vertical.getUnitType() == 15) {
			throw new IllegalArgumentException("Vertical spacing cannot be a percentage value");
		}
		// The fields receive the values returned by Clone, not the argument objects.
		return new BorderSpacing(horizontal.Clone(), vertical.Clone());
	};

	public static final BorderSpacing Default = new BorderSpacing();


};
