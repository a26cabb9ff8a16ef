package com.belvovio.editor.internal.layout4;

/**
 * Determines whether value axis uses built-in units and which ones.
 */
public final class AxisBuiltInUnit
{
	/**
	 * Does not use built-in units.
	 */
	public static final int NONE = 0;

	/**
	 * Custom units value should be used for a value axis.
	 */
	public static final int CUSTOM = 1;

	/**
	 * A Billion. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int BILLIONS = 2;

	/**
	 * A Hundred Million. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int HUNDRED_MILLIONS = 3;

	/**
	 * A Hundred. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int HUNDREDS = 4;

	/**
	 * A Hundred Thousand. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int HUNDRED_THOUSANDS = 5;

	/**
	 * A Million. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int MILLIONS = 6;

	/**
	 * Ten Million. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int TEN_MILLIONS = 7;

	/**
	 * Ten Thousand. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int TEN_THOUSANDS = 8;

	/**
	 * A Thousand. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int THOUSANDS = 9;

	/**
	 * A Trillion. The measurement is being displayed by a shape used for the units label property.
	 */
	public static final int TRILLIONS = 10;

	/**
	 * Percentage units.
	 */
	public static final int PERCENTAGE = 11;

	/**
	 * Equals the number of constants, 0 through 11, with no aliases.
	 */
	public static final int length = 12;

	/**
	 * Holds only static values and is not instantiated.
	 */
	private AxisBuiltInUnit()
	{
	}

	/**
	 * Returns the upper-case constant name, which fromName accepts back.
	 */
	public static String getName(int num)
	{
		switch (num)
		{
		case 0:
			return "NONE";
		case 1:
			return "CUSTOM";
		case 2:
			return "BILLIONS";
		case 3:
			return "HUNDRED_MILLIONS";
		case 4:
			return "HUNDREDS";
		case 5:
			return "HUNDRED_THOUSANDS";
		case 6:
			return "MILLIONS";
		case 7:
			return "TEN_MILLIONS";
		case 8:
			return "TEN_THOUSANDS";
		case 9:
			return "THOUSANDS";
		case 10:
			return "TRILLIONS";
		case 11:
			return "PERCENTAGE";
		default:
			return "Unknown AxisBuiltInUnit value.";
		}
	}

	/**
	 * Returns the camel-case form, which fromName does not accept.
	 */
	public static String toString(int num)
	{
		switch (num)
		{
		case 0:
			return "None";
		case 1:
			return "Custom";
		case 2:
			return "Billions";
		case 3:
			return "HundredMillions";
		case 4:
			return "Hundreds";
		case 5:
			return "HundredThousands";
		case 6:
			return "Millions";
		case 7:
			return "TenMillions";
		case 8:
			return "TenThousands";
		case 9:
			return "Thousands";
		case 10:
			return "Trillions";
		case 11:
			return "Percentage";
		default:
			return "Unknown AxisBuiltInUnit value.";
		}
	}

	/**
	 * Case-sensitive; null, camel-case or any other text throws IllegalArgumentException.
	 */
	public static int fromName(String name)
	{
		if ("NONE".equals(name))
			return 0;
		if ("CUSTOM".equals(name))
			return 1;
		if ("BILLIONS".equals(name))
			return 2;
		if ("HUNDRED_MILLIONS".equals(name))
			return 3;
		if ("HUNDREDS".equals(name))
			return 4;
		if ("HUNDRED_THOUSANDS".equals(name))
			return 5;
		if ("MILLIONS".equals(name))
			return 6;
		if ("TEN_MILLIONS".equals(name))
			return 7;
		if ("TEN_THOUSANDS".equals(name))
			return 8;
		if ("THOUSANDS".equals(name))
			return 9;
		if ("TRILLIONS".equals(name))
			return 10;
		if ("PERCENTAGE".equals(name))
			return 11;

		throw new IllegalArgumentException("Unknown AxisBuiltInUnit name.");
	}

	public static int[] getValues()
	{
		// Numbers do not follow magnitude, so values cannot order units by size: THOUSANDS is 9
		// while MILLIONS is 6. The array index equals each value.
		return new int[] {
				NONE, CUSTOM, BILLIONS, HUNDRED_MILLIONS, HUNDREDS, HUNDRED_THOUSANDS, MILLIONS,
				TEN_MILLIONS, TEN_THOUSANDS, THOUSANDS, TRILLIONS, PERCENTAGE
		};
	}
}
