package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Char;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import org.apache.commons.lang3.ArrayUtils;

// Angle in one of the angle measurement units
// (deg, grad, rad, turn) or unit-less.
// Default angle value is zero without measurement units.
public class Angle extends Struct implements ICssDataType {
	/**
	 * Measurement unit for the angle; the leading bit marks a float value
	 */
	private byte unit;
	/**
	 * Only one of integerValue and floatValue carries the number, chosen by bit 7 of unit. The
	 * other is kept at zero.
	 */
	private int integerValue;
	private float floatValue;
	/**
	 * A unit-less integer 0, which is exactly the state isDefault reports.
	 */
	public static final Angle Zero = new Angle((byte) 0, 0);

	public Angle() {
		this.unit = (byte) 0;
		this.integerValue = 0;
		this.floatValue = (byte) 0;
	}

	/**
	 * Maps the unit (flag bit removed) to its CSS suffix. Unit 0 maps to an empty suffix, so a
	 * unit-less value serializes as a bare number.
	 */
	private static String unitName(byte value) {

		switch (value) {
			case 0:
				return "";
			case 1:
				return "deg";
			case 2:
				return "grad";
			case 3:
				return "rad";
			case 4:
				return "turn";
			default:
				throw new InvalidEnumArgumentException("unit", (value & 0xff), ObjectExtensions.getType(AngleUnit.class));
		}
	}

	// CSS type for angle is <angle> and accepts units: "deg", "grad",
	// "rad", "turn".
	// Returns 0 (unit-less) for a blank or unknown name.
	public static byte getUnitFromName(String name) {
		if (TextUtils.isBlank(name)) {
			return (byte) 0;
		}

		String nameLower = StringExtensions.toLowerInvariant(StringExtensions.trim(name));
		switch (nameLower) {
			case "deg":
				return (byte) 1;
			case "grad":
				return (byte) 2;
			case "rad":
				return (byte) 3;
			case "turn":
				return (byte) 4;
			default:
				return (byte) 0;
		}
	}

	// Gets the number of the given units in a full turn
	// Throws when unit is not a valid measurement unit
	private static double unitFactor(byte value) {
		// One full turn equals 360deg, 400grad, 2π rad and 1turn. Conversions scale by the ratio
		// of these factors.
		switch (value) {
			case 1:
				return 360;
			case 2:
				return 400;
			case 3:
				return 2 * Math.PI;
			case 4:
				return 1;
			default:
				throw new InvalidEnumArgumentException("unit", (value & 0xff), ObjectExtensions.getType(AngleUnit.class));
		}
	}

	// Construct integer angle
	private Angle(byte unit, int integerValue) {
		// Set leading bit as 0
		this.unit = (byte) (0 | unit & 0xff);
		this.floatValue = (byte) 0;
		this.integerValue = integerValue;
	}

	// Construct 32-bit float angle
	private Angle(byte unit, float floatValue) {
		// Set leading bit as 1
		this.unit = (byte) (0x80 | unit & 0xff);
		this.integerValue = 0;
		this.floatValue = floatValue;
	}

	// Default value = 0, without measurement unit.
	@Override
	public final boolean isDefault() {
		// In case of "0" without a unit, integer value should also be zero
		return (this.unit & 0xff) == 0 && this.integerValue == 0;
	}


	// Gets the measurement unit of this angle.
	// When the unit is equal to 0, the angle is unit-less.
	public final byte getUnit() {
		// Clears the bit-7 float flag, so callers always get a unit from 0 to 4.
		return (byte) ((this.unit & 0xff) & 0x7F);
	}

	// Gets whether the angle number is integer
	public final boolean isInteger() {
		return ((this.unit & 0xff) >> 7) == 0;
	}

	// Gets whether the angle number is floating point
	public final boolean isFloat() {
		return ((this.unit & 0xff) >> 7) == 1;
	}

	// Gets the raw angle value number in the instance.
	public final float getFloatValue() {
		if (this.isFloat()) {
			return this.floatValue;
		}

		// An integer is widened to float, which can round large values. For example, 16777217
		// becomes 16777216.
		return this.integerValue;
	}

	// Gets the integer angle number.
	// Throws InvalidOperationException when the number is a float
	public final int getIntegerValue() {
		if (this.isInteger()) {
			return this.integerValue;
		}

		throw new InvalidOperationException(
				StringExtensions.format("Current {0} value '{1}' is a Float number, but not Integer", "angle", this.floatValue));
	}

	// Gets whether angle number is zero (regardless of the unit).
	public final boolean isZero() {
		return this.getFloatValue() == 0;
	}

	// The specific serialization method for data types
	// A serialized CSS data type value
	@Override
	public final String serializeDefault() {
		if (this.isDefault()) {
			return "0";
		}

		// The invariant culture keeps "." as the decimal separator whatever the current locale is.
		return StringExtensions.concat(new String[]{SingleExtensions.toString(this.getFloatValue(), CultureInfo.getInvariantCulture()),
				com.belvovio.editor.htmlcss.css.datatypes.Angle.unitName(this.getUnit())});
	}

	// Make the new unit of angle from this one.
	// The unit for the new angle of measurement
	// A new instance of the angle with converted value's number.
	public final com.belvovio.editor.htmlcss.css.datatypes.Angle toUnit(byte newUnit) {

		if (newUnit == 0) {
			throw new IllegalArgumentException("Measurement unit cannot be unitless");
		}

		if (!ArrayUtils.contains(com.belvovio.editor.htmlcss.css.datatypes.Angle.AngleUnit.getUnits(), newUnit)) {
			throw new InvalidEnumArgumentException("newUnit", (newUnit & 0xff),
					ObjectExtensions.getType(AngleUnit.class));
		}

		// The angle is already in the required units
		if (this.isDefault() || newUnit == this.getUnit()) {
			// A default angle is returned unchanged, so the result stays unit-less instead of
			// taking newUnit.
			return this;
		}

		if (this.isZero()) {
			// A zero in any unit converts to an integer zero in the new unit.
			return new Angle(newUnit, 0);
		}

		// Convert the value through the unit factors of a full turn
		double newUnitValue = this.getFloatValue() * com.belvovio.editor.htmlcss.css.datatypes.Angle.unitFactor(newUnit)
				/ com.belvovio.editor.htmlcss.css.datatypes.Angle.unitFactor(this.getUnit());
		// The result is always a float angle. For example, 90deg to turn is 90*1/360 = 0.25turn,
		// and 90deg to rad is about 1.5708.
		return new Angle(newUnit, ((float) newUnitValue));
	}

	private static boolean isEqualObject(Angle angle, Object other) {
		if (!Operators.is(other, Angle.class)) {
			return false;
		}

		Angle otherAngle = Operators.unboxing(other, Angle.class).copy();
		return isEqualAngle(angle.copy(), otherAngle.copy());
	}

	private static boolean isEqualAngle(Angle angle, Angle other) {
		// Same units and same integer number
		if (angle.unit == other.unit && angle.integerValue == other.integerValue) {
			return true;
		}

		// Same units, but integer and float number sources
		if (angle.getUnit() == other.getUnit() && angle.isInteger() != other.isInteger()) {
			// The same unit with one integer and one float source compares the widened numbers, so
			// 90deg equals 90.0deg.
			return FloatUtil.isFloatEqual(angle.getFloatValue(), other.getFloatValue());
		}


		// Both zero regardless of unit
		if (angle.isZero() && other.isZero()) {
			// Zero in any unit is equal to zero in any other, e.g. 0deg equals 0rad.
			return true;
		}

		// This check must come before conversion, because toUnit throws for a unit-less target
		// such as a default left operand.
		if (angle.isDefault() || other.isDefault()) {
			return false;
		}

		// Convert the right operand to the units of the left one
		Angle otherNewUnit = other.toUnit(angle.getUnit()).copy();
		// For example, 0.25turn compared with 90deg converts the 90deg to 0.25turn first.
		return FloatUtil.isFloatEqual(angle.getFloatValue(), otherNewUnit.getFloatValue());
	}

	public static boolean isNotEqualTo(Angle x, Angle y) {
		return !isEqualAngle(x.copy(), y.copy());
	}

	public final boolean isEqualTo(Angle other) {
		return isEqualAngle(this.copy(), other.copy());
	}

	@Override
	public boolean equals(Object obj) {
		return isEqualObject(this.copy(), obj);
	}

	// Calculates the hash code
	// A hash code for this instance, suitable for use in hashing algorithms and data
	// structures like a hash table.
	@Override
	public int hashCode() {
		return ByteExtensions.getHashCode(this.unit) ^ Int32Extensions.getHashCode(this.integerValue);
	}

	// Creates an integer angle in the given measurement unit, which cannot be unit-less
	public static Angle create(int value, byte unit) {
		if (unit == 0) {
			throw new IllegalArgumentException("Measurement unit cannot be unitless");
		}

		if (!ArrayUtils.contains(AngleUnit.getUnits(), unit)) {
			throw new InvalidEnumArgumentException("unit", (unit & 0xff), ObjectExtensions.getType(AngleUnit.class));
		}

		return new Angle(unit, value);
	}

	// Creates a float angle in the given measurement unit, which cannot be unit-less.
	// A zero number gives an integer angle.
	public static Angle create(float value, byte unit) {
		if (unit == 0) {
			throw new IllegalArgumentException("Measurement unit cannot be unitless");
		}

		if (!ArrayUtils.contains(AngleUnit.getUnits(), unit)) {
			throw new InvalidEnumArgumentException("unit", (unit & 0xff), ObjectExtensions.getType(AngleUnit.class));
		}

		// NaN and infinity are rejected. A zero, including -0.0, becomes an integer zero, so it
		// matches the integer form.
		if (!SingleExtensions.isNaN(value) && !SingleExtensions.isInfinity(value)) {
			if (FloatUtil.isNearZero(value)) {
				return new Angle(unit, 0);
			}

			return new Angle(unit, value);
		}

		throw new IllegalArgumentException("Input angle value number is NaN or infinity");
	}

	// Creates an angle from a CSS number in the given measurement unit, which cannot be unit-less
	public static Angle create(CssNumericValue number, byte unit) {
		if (unit == 0) {
			throw new IllegalArgumentException("Measurement unit cannot be unitless");
		}

		if (!ArrayUtils.contains(AngleUnit.getUnits(), unit)) {
			throw new InvalidEnumArgumentException("unit", (unit & 0xff), ObjectExtensions.getType(AngleUnit.class));
		}

		if (number.isZero()) {
			return new Angle(unit, 0);
		}

		if (number.getType() == 0) {
			return new Angle(unit, number.getInteger());
		}

		return new Angle(unit, number.getFloat());
	}

	// Parses an angle like "90deg"; a unit-less value is accepted only when it is zero.
	// The result is written to result[0], which gets Zero on failure.
	public static boolean tryParse(String text, Angle[] result) {
		// The caller passes an array of at least one element. Every exit path writes result[0].
		if (TextUtils.isBlank(text)) {
			result[0] = Zero;
			return false;
		}

		String normalized = StringExtensions.toLowerInvariant(StringExtensions.trim(text));
		if ("0".equals(normalized)) {
			result[0] = Zero;
			return true;
		}

		int[] integerHolder = {0};
		// A bare number is accepted only when it is zero. For example, "0.0" succeeds, while "45"
		// fails.
		boolean isUnitlessInteger = Int32Extensions.tryParse(normalized, 4, CultureInfo.getInvariantCulture(), integerHolder);
		int unitlessInteger = integerHolder[0];
		if (isUnitlessInteger) {
			result[0] = Zero;
			if (unitlessInteger == 0) {
				return true;
			}

			return false;
		}

		float[] floatHolder = {0.0F};
		boolean isUnitlessFloat = SingleExtensions.tryParse(normalized, 36, CultureInfo.getInvariantCulture(), floatHolder);
		float unitlessFloat = floatHolder[0];
		if (isUnitlessFloat) {
			result[0] = Zero;
			if (FloatUtil.isNearZero(unitlessFloat)) {
				return true;
			}

			return false;
		}

		// Find the last digit, the unit name follows it
		int lastDigitIndex = -1;
		// Scans backwards for the last digit. In "1.5rad" it is at index 2, leaving "rad" as the
		// unit text.
		for (int index = normalized.length() - 1; index >= 0; index--) {
			if (Char.isDigit(normalized.charAt(index))) {
				lastDigitIndex = index;
				break;
			}
		}

		// The text has no digit at all, e.g. "deg".
		if (lastDigitIndex < 0) {
			result[0] = Zero;
			return false;
		}

		String unitText = StringExtensions.substring(normalized, lastDigitIndex + 1);
		// A space between the number and the unit, as in "90 deg", is rejected.
		if (StringExtensions.startsWith(unitText, " ", (short) 4)) {
			result[0] = Zero;
			return false;
		}

		byte unitFromName = getUnitFromName(unitText);
		// An unknown suffix, e.g. "90px", fails to parse.
		if (unitFromName == 0) {
			result[0] = Zero;
			return false;
		}

		String numberText = StringExtensions.substring(normalized, 0, lastDigitIndex + 1);
		int[] numberHolder = {0};
		boolean isInteger = Int32Extensions.tryParse(numberText, 7, CultureInfo.getInvariantCulture(), numberHolder);
		int integerNumber = numberHolder[0];
		if (isInteger) {
			result[0] = new Angle(unitFromName, integerNumber);
			return true;
		}

		// A number with only zeros after the decimal point is an integer
		int lastIndexOf = StringExtensions.lastIndexOf(numberText, '.');
		// Only zeros after the point yield an integer, so "90.00deg" becomes integer 90. "90.5deg"
		// goes on to the float parse.
		if (lastIndexOf >= 0) {
			boolean hasFraction = false;
			for (int index = lastIndexOf + 1; index < numberText.length(); index++) {
				if (numberText.charAt(index) != '0') {
					hasFraction = true;
					break;
				}
			}

			if (!hasFraction) {
				int[] wholeHolder = {0};
				boolean isWhole = Int32Extensions.tryParse(StringExtensions.substring(numberText, 0, lastIndexOf), 7,
						CultureInfo.getInvariantCulture(), wholeHolder);
				int wholeNumber = wholeHolder[0];
				if (isWhole) {
					result[0] = new Angle(unitFromName, wholeNumber);
					return true;
				}
			}
		}

		float[] floatNumberHolder = {0.0F};
		boolean isFloat = SingleExtensions.tryParse(numberText, 167, CultureInfo.getInvariantCulture(), floatNumberHolder);
		float floatNumber = floatNumberHolder[0];
		if (isFloat) {
			// Goes through create, so a zero float collapses to an integer zero.
			result[0] = create(floatNumber, unitFromName);
			return true;
		}

		result[0] = Zero;
		return false;
	}

	/**
	 * Angle measurement units used for CSS Angle data type
	 */
	// 0 is unit-less, then deg, grad, rad and turn.
	public static final class AngleUnit extends com.belvovio.editor.internal.c.a.ms.System.Enum {
		private AngleUnit() {
		}

		/**
		 * Get members of enum "AngleUnit"
		 *
		 * @return byte[]
		 */
		public static byte[] getUnits() {
			// Indexes 0 to 4 match unitName and unitFactor. create and toUnit reject any byte
			// missing here.
			return new byte[]{0, 1, 2, 3, 4};
		}
	}

	/**
	 * The raw unit byte is copied, so the float flag travels with the value.
	 */
	public void copyTo(Angle other) {
		other.unit = this.unit;
		other.integerValue = this.integerValue;
		other.floatValue = this.floatValue;
	}

	public Angle copy() {
		Angle varCopy = new Angle();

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
		Angle other = (Angle) target;
		this.copyTo(other);
	}

}
