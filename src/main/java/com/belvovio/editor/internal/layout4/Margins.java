package com.belvovio.editor.internal.layout4;

/**
 * CUSTOM is separate from the five preset types, NORMAL through MIRRORED.
 */
public final class Margins {
	private Margins() {
	}

	/**
	 * Specifies that the preset page margins type is Normal.
	 */
	public static final int NORMAL = 0;
	/**
	 * Specifies that the preset page margins type is Narrow.
	 */
	public static final int NARROW = 1;
	/**
	 * Specifies that the preset page margins type is Moderate.
	 */
	public static final int MODERATE = 2;
	/**
	 * Specifies that the preset page margins type is Wide.
	 */
	public static final int WIDE = 3;
	/**
	 * Specifies that the preset page margins type is Mirrored.
	 */
	public static final int MIRRORED = 4;

	/**
	 * Specifies that the page margins type is custom.
	 */
	public static final int CUSTOM = 5;

	/**
	 * Equals the number of constants, 0 through 5, because there is no alias here.
	 */
	public static final int length = 6;

	/** Returns the name of the given constant value. */
	public static String getName(int value) {
		switch (value) {
		case NORMAL: return "NORMAL";
		case NARROW: return "NARROW";
		case MODERATE: return "MODERATE";
		case WIDE: return "WIDE";
		case MIRRORED: return "MIRRORED";
		case CUSTOM: return "CUSTOM";
		}

		// Reached for any value outside 0 to 5.
		return "Unknown Margins value.";
	}

	/** Returns normal case variant of the name of the given constant value. */
	public static String toString(int value) {
		switch (value) {
		case NORMAL: return "Normal";
		case NARROW: return "Narrow";
		case MODERATE: return "Moderate";
		case WIDE: return "Wide";
		case MIRRORED: return "Mirrored";
		case CUSTOM: return "Custom";
		}

		return "Unknown Margins value.";
	}

	/** Returns the constant value with the given name. */
	public static int fromName(String name) {
		if ("NORMAL".equals(name)) return NORMAL;
		if ("NARROW".equals(name)) return NARROW;
		if ("MODERATE".equals(name)) return MODERATE;
		if ("WIDE".equals(name)) return WIDE;
		if ("MIRRORED".equals(name)) return MIRRORED;
		if ("CUSTOM".equals(name)) return CUSTOM;
		// Only the upper-case names are accepted; toString forms such as "Normal" throw.
		throw new IllegalArgumentException("Unknown Margins name.");
	}

	public static int[] getValues() {
		// The values are listed in ascending order, 0 through 5.
		return new int[] { NORMAL, NARROW, MODERATE, WIDE, MIRRORED, CUSTOM };
	}

}
