package com.belvovio.editor.internal.layout4;

/**
 * DEFAULT is an alias of NEXT_TO_AXIS, so the five declared names map to four distinct values.
 */
public final class AxisTickLabelPosition {
	private AxisTickLabelPosition() {
	}

	public static String getName(int value) {
		switch (value) {
		case HIGH:
			return "HIGH";
		case LOW:
			return "LOW";
		case NEXT_TO_AXIS:
			// Both names are shown because DEFAULT shares this value.
			return "NEXT_TO_AXIS | DEFAULT";
		case NONE:
			return "NONE";
		default:
			return "Unknown AxisTickLabelPosition value.";
		}
	}

	public static String toString(int value) {
		switch (value) {
		case HIGH:
			return "High";
		case LOW:
			return "Low";
		case NEXT_TO_AXIS:
			return "NextToAxis | Default";
		case NONE:
			return "None";
		default:
			return "Unknown AxisTickLabelPosition value.";
		}
	}

	public static int fromName(String name) {
		if ("HIGH".equals(name))
			return HIGH;
		if ("LOW".equals(name))
			return LOW;
		if ("NEXT_TO_AXIS".equals(name))
			return NEXT_TO_AXIS;
		if ("NONE".equals(name))
			return NONE;
		// Accepts the alias name, and both names yield 2.
		if ("DEFAULT".equals(name))
			return NEXT_TO_AXIS; // default
		throw new IllegalArgumentException("Unknown AxisTickLabelPosition name.");
	}

	public static int[] getValues() {
		// NEXT_TO_AXIS appears twice, once for the DEFAULT alias. The array therefore has length
		// (5) entries but only four distinct values.
		return new int[] { HIGH, LOW, NEXT_TO_AXIS, NONE, NEXT_TO_AXIS };
	}

	/**
	 * Tick mark labels appear at the high end of the axis.
	 */
	public static final int HIGH = 0;

	/**
	 * Tick mark labels appear at the low end of the axis.
	 */
	public static final int LOW = 1;

	/**
	 * Tick mark labels appear next to the axis.
	 */
	public static final int NEXT_TO_AXIS = 2;

	/**
	 * Tick labels are not drawn.
	 */
	public static final int NONE = 3;

	/**
	 * Same as {@link #NEXT_TO_AXIS}.
	 */
	public static final int DEFAULT = NEXT_TO_AXIS;

	/**
	 * Number of pre-defined values of this enum.
	 */
	public static final int length = 5;

}
