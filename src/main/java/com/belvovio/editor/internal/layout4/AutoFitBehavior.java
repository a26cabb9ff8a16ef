package com.belvovio.editor.internal.layout4;

/**
 * Describes the algorithm used to determine column widths.
 */
public final class AutoFitBehavior
{
	/**
	 * The column widths are automatically adjusted to fit the text within them.
	 */
	public static final int AUTO_FIT_TO_CONTENTS = 0;

	/**
	 * The column widths are automatically adjusted to fit contents to the available width of the editing window or page.
	 */
	public static final int AUTO_FIT_TO_WINDOW = 1;

	/**
	 * There is a fixed column width set for the table.
	 */
	public static final int FIXED_COLUMN_WIDTHS = 2;

	/**
	 * Equals the number of values; there are no aliases.
	 */
	public static final int length = 3;

	private AutoFitBehavior()
	{
	}

	/**
	 * Returns the constant name, which fromName accepts back.
	 */
	public static String getName(int num)
	{
		switch (num)
		{
		case 0:
			return "AUTO_FIT_TO_CONTENTS";
		case 1:
			return "AUTO_FIT_TO_WINDOW";
		case 2:
			return "FIXED_COLUMN_WIDTHS";
		default:
			return "Unknown AutoFitBehavior value.";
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
			return "AutoFitToContents";
		case 1:
			return "AutoFitToWindow";
		case 2:
			return "FixedColumnWidths";
		default:
			return "Unknown AutoFitBehavior value.";
		}
	}

	/**
	 * Case-sensitive; null or any other text throws.
	 */
	public static int fromName(String name)
	{
		if ("AUTO_FIT_TO_CONTENTS".equals(name))
			return 0;
		if ("AUTO_FIT_TO_WINDOW".equals(name))
			return 1;
		if ("FIXED_COLUMN_WIDTHS".equals(name))
			return 2;

		throw new IllegalArgumentException("Unknown AutoFitBehavior name.");
	}

	public static int[] getValues()
	{
		// The order matches the numeric values, so the index equals the value.
		return new int[] {AUTO_FIT_TO_CONTENTS, AUTO_FIT_TO_WINDOW, FIXED_COLUMN_WIDTHS};
	}
}
