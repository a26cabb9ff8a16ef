/*
 * Converts the two axis scale codes, 0 for linear and 1 for logarithmic, to upper-case names and
 * display text and back; AxisScaling keeps one of these codes in its type field.
 */
package com.belvovio.editor.internal.layout4;

public final class AxisScaleType {
	private AxisScaleType() {
	}

	public static String getName(int value) {
		switch (value) {
		case LINEAR:
			return "LINEAR";
		case LOGARITHMIC:
			return "LOGARITHMIC";
		default:
			return "Unknown AxisScaleType value.";
		}
	}

	public static String toString(int value) {
		switch (value) {
		case LINEAR:
			return "Linear";
		case LOGARITHMIC:
			return "Logarithmic";
		default:
			return "Unknown AxisScaleType value.";
		}
	}

	/**
	 * Only the exact upper-case names are accepted; any other string, including null, throws
	 * IllegalArgumentException.
	 */
	public static int fromName(String name) {
		if ("LINEAR".equals(name))
			return LINEAR;
		if ("LOGARITHMIC".equals(name))
			return LOGARITHMIC;
		throw new IllegalArgumentException("Unknown AxisScaleType name.");
	}

	public static int[] getValues() {
		return new int[] { LINEAR, LOGARITHMIC };
	}

	/**
	 * Linear value axis.
	 */
	public static final int LINEAR = 0;

	/**
	 * Logarithmic value axis.
	 */
	public static final int LOGARITHMIC = 1;

	/**
	 * Number of pre-defined values of this enum.
	 */
	public static final int length = 2;
}
