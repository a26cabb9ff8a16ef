package com.belvovio.editor.internal.layout4;

/**
 * Integer-constant enumeration of tick mark styles, from CROSS 0 to NONE 3.
 */
public final class AxisTickMark {
	private AxisTickMark() {
	}

	public static String getName(int value) {
		switch (value) {
		case CROSS:
			return "CROSS";
		case INSIDE:
			return "INSIDE";
		case OUTSIDE:
			return "OUTSIDE";
		case NONE:
			return "NONE";
		default:
			// An unknown value returns a message, not an exception.
			return "Unknown AxisTickMark value.";
		}
	}

	public static String toString(int value) {
		switch (value) {
		case CROSS:
			return "Cross";
		case INSIDE:
			return "Inside";
		case OUTSIDE:
			return "Outside";
		case NONE:
			return "None";
		default:
			return "Unknown AxisTickMark value.";
		}
	}

	/**
	 * Accepts only exact upper-case names. Null and any other string throw
	 * IllegalArgumentException.
	 */
	public static int fromName(String name) {
		if ("CROSS".equals(name))
			return CROSS;
		if ("INSIDE".equals(name))
			return INSIDE;
		if ("OUTSIDE".equals(name))
			return OUTSIDE;
		if ("NONE".equals(name))
			return NONE;
		throw new IllegalArgumentException("Unknown AxisTickMark name.");
	}

	public static int[] getValues() {
		// Listed in ascending value order.
		return new int[] { CROSS, INSIDE, OUTSIDE, NONE };
	}

	/**
	 * Tick marks cross the axis.
	 */
	public static final int CROSS = 0;

	/**
	 * Tick marks are drawn inside the plot area.
	 */
	public static final int INSIDE = 1;

	/**
	 * Tick marks are drawn outside the plot area.
	 */
	public static final int OUTSIDE = 2;

	/**
	 * Tick marks aren't drawn.
	 */
	public static final int NONE = 3;

	/**
	 * Number of pre-defined values of this enum.
	 */
	public static final int length = 4;
}
