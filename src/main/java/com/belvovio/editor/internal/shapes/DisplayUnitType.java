package com.belvovio.editor.internal.shapes;

/**
 * Determines the type of display unit an axis, an axis label or a data label uses.
 */
public final class DisplayUnitType
{
	/**
	 * Plain number.
	 */
	public static final int NONE = 0;
	/**
	 * Divide number by 100.
	 */
	public static final int HUNDREDS = 1;
	/**
	 * Divide number by 1,000.
	 */
	public static final int THOUSANDS = 2;
	/**
	 * Divide number by 10,000.
	 */
	public static final int TEN_THOUSANDS = 3;
	/**
	 * Divide number by 100,000.
	 */
	public static final int HUNDRED_THOUSANDS = 4;
	/**
	 * Divide number by 1,000,000.
	 */
	public static final int MILLIONS = 5;
	/**
	 * Divide number by 10,000,000.
	 */
	public static final int TEN_MILLIONS = 6;
	/**
	 * Divide number by 100,000,000.
	 */
	public static final int HUNDRED_MILLIONS = 7;
	/**
	 * Divide number by 1,000,000,000.
	 */
	public static final int BILLIONS = 8;
	/**
	 * Divide number by 1,000,000,000,000.
	 */
	public static final int TRILLIONS = 9;
	/**
	 * Percentage display unit type.
	 */
	public static final int PERCENTAGE = 10;
	/**
	 * Custom unit type.
	 */
	public static final int CUST = 11;
	/**
	 * Custom unit type.
	 */
	public static final int CUSTOM = 12;

	/**
	 * Constants only. NONE through TRILLIONS are divisors by powers of ten; with MILLIONS,
	 * 2,500,000 shows as 2.5. CUST and CUSTOM are different codes, so comparing with one never
	 * matches the other.
	 */
	private DisplayUnitType() {}
}
