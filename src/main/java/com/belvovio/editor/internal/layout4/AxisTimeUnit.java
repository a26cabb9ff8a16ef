/*
 * Holds the four axis time unit codes 0 to 3 and converts them to and from text through static
 * lookups; the private constructor blocks instantiation.
 */
package com.belvovio.editor.internal.layout4;

public final class AxisTimeUnit {
	private AxisTimeUnit() {
	}

	public static String getName(int value) {
		// Codes outside 0 to 3 fall to the default branch and yield a message string rather than
		// an exception.
		switch (value) {
		case AUTOMATIC:
			return "AUTOMATIC";
		case DAYS:
			return "DAYS";
		case MONTHS:
			return "MONTHS";
		case YEARS:
			return "YEARS";
		default:
			return "Unknown AxisTimeUnit value.";
		}
	}

	public static String toString(int value) {
		switch (value) {
		case AUTOMATIC:
			return "Automatic";
		case DAYS:
			return "Days";
		case MONTHS:
			return "Months";
		case YEARS:
			return "Years";
		default:
			return "Unknown AxisTimeUnit value.";
		}
	}

	/**
	 * Null or mixed-case input, such as "Days", matches none of the checks and throws
	 * IllegalArgumentException.
	 */
	public static int fromName(String name) {
		if ("AUTOMATIC".equals(name))
			return AUTOMATIC;
		if ("DAYS".equals(name))
			return DAYS;
		if ("MONTHS".equals(name))
			return MONTHS;
		if ("YEARS".equals(name))
			return YEARS;
		throw new IllegalArgumentException("Unknown AxisTimeUnit name.");
	}

	public static int[] getValues() {
		// The order matches the numeric codes, so each element's index equals its value.
		return new int[] { AUTOMATIC, DAYS, MONTHS, YEARS };
	}

	/**
	 * Apply the default value processing rules.
	 */
	public static final int AUTOMATIC = 0;

	/**
	 * Days.
	 */
	public static final int DAYS = 1;

	/**
	 * Months.
	 */
	public static final int MONTHS = 2;

	/**
	 * Years.
	 */
	public static final int YEARS = 3;

	/**
	 * Number of pre-defined values of this enum.
	 */
	public static final int length = 4;

}
