package com.belvovio.editor.internal.layout4;

/**
 * An enum representing the direction. Provides static helper methods.
 * 
 */
public final class Direction {
	/**
	 * Default.
	 * Can be left-to-right or right-to-left depending on properties of input elements.
	 */
	public static final int DEFAULT = 0;
	/**
	 * Left-to-right.
	 */
	public static final int LTR = 0;
	/**
	 * Right-to-left.
	 */
	public static final int RTL = 1;
	/**
	 * Top-to-bottom.
	 */
	public static final int TTB = 2;
	/**
	 * Bottom-to-top.
	 */
	public static final int BTT = 3;
	/**
	 * Returns the number of elements in the enum type Direction.
	 */
	public static final int length = 5;

	private Direction() {
	}

	/**
	 * Returns the name of Direction by specified value.
	 *
	 * @param value The Direction value.
	 * @return The name.
	 */
	public static String getName(int value) {
		// DEFAULT and LTR share the value 0, so the name for 0 lists both. Unknown values return a
		// message instead of throwing.
		switch (value) {
		case 0:
			return "DEFAULT | LTR";
		case 1:
			return "RTL";
		case 2:
			return "TTB";
		case 3:
			return "BTT";
			default:return "Unknown Direction value.";
		}
	}
	
	/**
	 * Returns the string representation of Direction value.
	 *
	 * @param value The Direction value.
	 * @return The string representation.
	 */
	public static String toString(int value) {
		switch (value) {
		case 0:
			return "Default | LTR";
		case 1:
			return "RTL";
		case 2:
			return "TTB";
		case 3:
			return "BTT";
			default:return "Unknown Direction value.";
		}
	}
	
	/**
	 * Returns the Direction value by specified name.
	 *
	 * @param name The name.
	 * @return The Direction value.
	 */
	public static int fromName(String name) {
		// Matching is case-sensitive. DEFAULT and LTR both give 0. A null or unmatched name throws
		// IllegalArgumentException.
		if ("DEFAULT".equals(name)) {
			return 0;
		}
		if ("LTR".equals(name)) {
			return 0;
		}
		if ("RTL".equals(name)) {
			return 1;
		}
		if ("TTB".equals(name)) {
			return 2;
		}
		if ("BTT".equals(name)) {
			return 3;
		}
		
		throw new IllegalArgumentException("Unknown Direction name.");
	}
	
	/**
	 * Returns whole values of Direction enum.
	 *
	 * @return The values of Direction enum.
	 */
	public static int[] getValues() {
		// 0 appears twice, once per alias, so the array length matches length (5) but holds only
		// four distinct values.
		return new int[]{0, 0, 1, 2, 3};
	}
}
