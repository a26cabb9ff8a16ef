/*
 * Holds one CSS box-shadow value and turns it back into text. create checks the lengths, records
 * in the sides bit mask which optional parts are present, and hands clones to the private
 * constructor, which writes them into the instance's own final part objects. serializeDefault
 * reads that mask to choose which optional parts to print, while isEqualTo, hashCode and isDefault
 * use the mask together with every stored part, present or not. copy, equals and isNotEqualTo work
 * on copies built field by field through copyTo.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

// Box shadow value: [inset]? <offset-x> <offset-y> <blur-radius>? <spread-radius>? <color>?
public class BoxShadow implements ICssDataType {
	/**
	 * Bit mask that describes the presence of inset, blur radius, spread radius and color
	 */
	private byte sides;
	/**
	 * Each part is a final object owned by this instance, so constructors and copyTo fill it
	 * through CloneTo instead of replacing the reference.
	 */
	private final Length offsetX = new Length();
	private final Length offsetY = new Length();
	private final Length blurRadius = new Length();
	private final Length spreadRadius = new Length();
	private final ArgbColor color = new ArgbColor();

	/**
	 * No flag bits set; the parts keep whatever a no-argument Length or ArgbColor holds.
	 */
	public BoxShadow() {
		this.sides = (byte) 0;
	}

	private BoxShadow(byte sides, Length offsetX, Length offsetY, Length blurRadius, Length spreadRadius, ArgbColor color) {
		this.sides = sides;
		offsetX.CloneTo(this.offsetX);
		offsetY.CloneTo(this.offsetY);
		blurRadius.CloneTo(this.blurRadius);
		spreadRadius.CloneTo(this.spreadRadius);
		color.CloneTo(this.color);
	}

	// Whether the inset keyword is present
	public final boolean hasInset() {
		// The four flags sit in the low nibble: 0b1000 inset, 0b0100 blur, 0b0010 spread, 0b0001
		// color, so sides 0b1101 means inset, blur and color but no spread.
		return ((this.sides & 0xff) & 0b1000) == 0b1000;
	}

	// Whether the blur radius is present
	public final boolean hasBlurRadius() {
		return ((this.sides & 0xff) & 0b0100) == 0b0100;
	}

	// Whether the spread radius is present
	public final boolean hasSpreadRadius() {
		return ((this.sides & 0xff) & 0b0010) == 0b0010;
	}

	// Whether the color is present
	public final boolean hasColor() {
		return ((this.sides & 0xff) & 0b0001) == 0b0001;
	}

	// Implements <seealso cref="ICssDataType"/>.
	@Override
	public final boolean isDefault() {
		// Needs an empty mask and also every stored part at its default, even parts whose flag is
		// clear.
		return (this.sides & 0xff) == 0
				&& this.offsetX.isDefault()
				&& this.offsetY.isDefault()
				&& this.blurRadius.isDefault()
				&& this.spreadRadius.isDefault()
				&& this.color.isDefault();
	}

	// Serializes this instance to string
	// A string that represents this instance
	@Override
	public final String serializeDefault() {
		// Both offsets are always printed with one space between them; each optional part appears
		// only when its bit is set and brings its own leading space, so with just the inset and
		// color bits the text is "inset ", x, " ", y, " ", color.
		return StringExtensions.format("{0}{1} {2}{3}{4}{5}",
				(this.hasInset() ? "inset " : StringExtensions.Empty),
				this.offsetX.serializeDefault(),
				this.offsetY.serializeDefault(),
				this.hasBlurRadius() ? StringExtensions.concat(new String[]{" ", this.blurRadius.serializeDefault()}) : StringExtensions.Empty,
				this.hasSpreadRadius() ? StringExtensions.concat(new String[]{" ", this.spreadRadius.serializeDefault()}) : StringExtensions.Empty,
				this.hasColor() ? StringExtensions.concat(new String[]{" ", this.color.serializeDefault()}) : StringExtensions.Empty);
	}

	public final boolean isEqualTo(BoxShadow other) {
		// Masks are compared first, so a shadow with blur flagged never equals one without it;
		// parts whose flag is clear are still compared.
		return this.sides == other.sides
				&& Length.op_Equality(this.offsetX, other.offsetX)
				&& Length.op_Equality(this.offsetY, other.offsetY)
				&& Length.op_Equality(this.blurRadius, other.blurRadius)
				&& Length.op_Equality(this.spreadRadius, other.spreadRadius)
				&& ArgbColor.op_Equality(this.color, other.color);

	}

	@Override
	public boolean equals(Object other) {
		// A null argument gives false before the type test runs.
		if (ObjectExtensions.referenceEquals(null, other)) {
			return false;
		}

		return Operators.is(other, BoxShadow.class) && this.isEqualTo(Operators.unboxing(other, BoxShadow.class).copy());
	}

	@Override
	public int hashCode() {
		// Multiply-by-397 and XOR chain over the mask and each part in a fixed order; int overflow
		// just wraps.
		int hashCode = ByteExtensions.getHashCode(this.sides);
		hashCode = (hashCode * 397) ^ this.offsetX.hashCode();
		hashCode = (hashCode * 397) ^ this.offsetY.hashCode();
		hashCode = (hashCode * 397) ^ this.blurRadius.hashCode();
		hashCode = (hashCode * 397) ^ this.spreadRadius.hashCode();
		hashCode = (hashCode * 397) ^ this.color.hashCode();
		return hashCode;
	}

	public static boolean isNotEqualTo(BoxShadow x, BoxShadow y) {
		return !x.isEqualTo(y.copy());
	}

	// Constructs a new instance of box-shadow.
	// Lengths must be unit-less zero or have a unit; blur radius cannot be negative.
	// Unit-less zero blur and spread radii and a default color are treated as absent.
	public static BoxShadow create(boolean inset, Length offsetX, Length offsetY, Length blurRadius, Length spreadRadius,
	                               ArgbColor color) {
		if (offsetX.isUnitlessNonZero()) {
			// Allow only "0" or length unit-decorated value
			throw new IllegalArgumentException("offset-x cannot be a unitless non-zero value");
		}

		if (offsetY.isUnitlessNonZero()) {
			throw new IllegalArgumentException("offset-y cannot be a unitless non-zero value");
		}

		if (blurRadius.isUnitlessNonZero()) {
			throw new IllegalArgumentException("blur-radius cannot be a unitless non-zero value");
		}

		if (spreadRadius.isUnitlessNonZero()) {
			throw new IllegalArgumentException("spread-radius cannot be a unitless non-zero value");
		}

		// Only the blur sign is checked; offsets and spread radius may be negative.
		if ((!blurRadius.isUnitlessZero()) && blurRadius.isNegative()) {
			throw new IllegalArgumentException("blur-radius cannot be a negative value");
		}

		byte sides = (byte) 0;

		if (inset) {
			sides = (byte) (sides & 0xff | 0b1000);
		}

		// A blur that is not unit-less zero, for example 4px, sets 0b0100, giving sides 0b0100
		// when nothing else is present.
		if (!blurRadius.isUnitlessZero()) {
			sides = (byte) (sides & 0xff | 0b0100);
		}

		if (!spreadRadius.isUnitlessZero()) {
			sides = (byte) (sides & 0xff | 0b0010);
		}

		if (!color.isDefault()) {
			sides = (byte) (sides & 0xff | 0b0001);
		}

		return new BoxShadow(sides, offsetX.Clone(), offsetY.Clone(), blurRadius.Clone(), spreadRadius.Clone(), color.Clone());
	}

	public void copyTo(BoxShadow other) {
		// Writes into other's existing part objects because those fields are final, so other must
		// already be constructed.
		other.sides = this.sides;
		this.offsetX.CloneTo(other.offsetX);
		this.offsetY.CloneTo(other.offsetY);
		this.blurRadius.CloneTo(other.blurRadius);
		this.spreadRadius.CloneTo(other.spreadRadius);
		this.color.CloneTo(other.color);
	}

	public BoxShadow copy() {
		BoxShadow varCopy = new BoxShadow();

		this.copyTo(varCopy);

		return varCopy;
	}

	@Override
	public Object clone() {
		return this.copy();
	}
}
