package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

// Two-dimensional position of x and y lengths. Defaults to unit-less <tt>0 0</tt>.
public class Position2 extends Struct implements ICssDataType {
	// Horizontal coordinate.
	// Vertical coordinate.
	private final Length x = new Length();
	/**
	 * The fields are final, so the constructor and copyTo copy values into them with CloneTo.
	 */
	private final Length y = new Length();
	/**
	 * Both coordinates are unit-less zeros, matching isDefault and serializing as "0 0".
	 */
	public static final Position2 Zero = new Position2(Length.UnitlessZero.Clone(), Length.UnitlessZero.Clone());

	public Position2() {
	}

	private Position2(Length x, Length y) {
		x.CloneTo(this.x);
		y.CloneTo(this.y);
	}

	// Position's default when both x and y values are unit-less zeros.
	@Override
	public final boolean isDefault() {
		// A zero coordinate that carries a unit is not default.
		return this.x.isUnitlessZero() && this.y.isUnitlessZero();
	}

	// The specific serialization method for data types
	// A serialized CSS data type
	@Override
	public final String serializeDefault() {
		// The two coordinates are always joined by a single space, x first.
		return StringExtensions.concat(new String[]{this.x.serializeDefault(), " ", this.y.serializeDefault()});
	}

	public final boolean isEqualTo(Position2 other) {
		// x is compared with x and y with y, each through Length.equals on a clone.
		return this.x.equals(other.x.Clone()) && this.y.equals(other.y.Clone());

	}

	@Override
	public boolean equals(Object other) {
		if (ObjectExtensions.referenceEquals(null, other)) {
			return false;
		}

		return Operators.is(other, Position2.class) && this.isEqualTo(Operators.unboxing(other, Position2.class).copy());

	}

	// Calculates the hash code
	// A hash code for this instance, suitable for use in hashing algorithms and data
	// structures like a hash table.
	@Override
	public int hashCode() {
		// x is multiplied by 397 before the XOR, so swapping x and y gives a different hash.
		return (this.x.hashCode() * 397) ^ this.y.hashCode();
	}

	public static boolean isNotEqualTo(Position2 x, Position2 y) {
		return !x.isEqualTo(y.copy());
	}

	// Create a position by given x and y coordinates, which can be negative.
	// Throws if a coordinate is a unit-less non-zero value.
	public static com.belvovio.editor.htmlcss.css.datatypes.Position2 of(com.belvovio.editor.htmlcss.css.datatypes.Length x, com.belvovio.editor.htmlcss.css.datatypes.Length y) {
		// Negative coordinates pass. A unit-less value is accepted only as zero.
		if (x.isUnitlessNonZero()) {
			throw new IllegalArgumentException("x-coordinate cannot be a unitless non-zero value");
		}

		if (y.isUnitlessNonZero()) {
			throw new IllegalArgumentException("y-coordinate cannot be a unitless non-zero value");
		}

		return new Position2(x.Clone(), y.Clone());
	}

	public void copyTo(Position2 other) {
		this.x.CloneTo(other.x);
		this.y.CloneTo(other.y);
	}

	public Position2 copy() {
		Position2 varCopy = new Position2();

		this.copyTo(varCopy);

		return varCopy;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object target) {
		Position2 other = (Position2) target;
		this.copyTo(other);
	}

}
