package com.belvovio.editor.internal.layout4;

/**
 * Integer-constant enumeration of where the value axis crosses, from AUTOMATIC 0 to CUSTOM 3, with
 * length 4.
 */
public final class AxisCrosses {
	private AxisCrosses() {
	}

	public static String getName(int value) {
		switch (value) {
		case AUTOMATIC:
			return "AUTOMATIC";
		case MAXIMUM:
			return "MAXIMUM";
		case MINIMUM:
			return "MINIMUM";
		case CUSTOM:
			return "CUSTOM";
		default:
			// An out-of-range value returns a message instead of throwing.
			return "Unknown AxisCrosses value.";
		}
	}

	public static String toString(int value) {
		switch (value) {
		case AUTOMATIC:
			return "Automatic";
		case MAXIMUM:
			return "Maximum";
		case MINIMUM:
			return "Minimum";
		case CUSTOM:
			return "Custom";
		default:
			return "Unknown AxisCrosses value.";
		}
	}

	/**
	 * Accepts only exact upper-case names. Null, lower case and toString forms such as "Maximum"
	 * throw.
	 */
	public static int fromName(String name) {
		if ("AUTOMATIC".equals(name))
			return AUTOMATIC;
		if ("MAXIMUM".equals(name))
			return MAXIMUM;
		if ("MINIMUM".equals(name))
			return MINIMUM;
		if ("CUSTOM".equals(name))
			return CUSTOM;
		throw new IllegalArgumentException("Unknown AxisCrosses name.");
	}

	public static int[] getValues() {
		// The order matches the numeric values 0 to 3.
		return new int[] { AUTOMATIC, MAXIMUM, MINIMUM, CUSTOM };
	}

	/**
	 * The Value axis crosses at the automatically chosen point.
	 */
	public static final int AUTOMATIC = 0;

	/**
	 * The Value axis crosses at the point of maximum value on the Category axis.
	 */
	public static final int MAXIMUM = 1;

	/**
	 * The Value axis crosses at the point of minimum value on the Category axis.
	 */
	public static final int MINIMUM = 2;

	/**
	 * The Value axis crosses at a custom point.
	 */
	public static final int CUSTOM = 3;

	/**
	 * Number of pre-defined values of this enum.
	 */
	public static final int length = 4;
}
