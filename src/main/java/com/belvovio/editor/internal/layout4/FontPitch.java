package com.belvovio.editor.internal.layout4;

/**
 * Font pitch.
 */
public final class FontPitch
{
	/**
	 * Specifies the vendors default pitch for this font. No assumptions about the pitch specified by this value are made.
	 */
	public static final int DEFAULT = 0;
	/**
	 * Specifies a fixed pitch. The width of each character in the font is the same.
	 */
	public static final int FIXED = 1;
	/**
	 * Specifies a variable pitch. The width of each character in the font varies.
	 */
	public static final int VARIABLE = 2;
	/**
	 * Count of defined values, not a pitch value itself.
	 */
	public static final int length = 3;

	private FontPitch()
	{
	}

	/**
	 * Get name as string of the value of FontPitch enum by specified value.
	 *
	 * @param value The value of the enummeration.
	 * @return The string name of the value of enummeration.
	 */
	public static String getName(int value)
	{
		switch (value)
		{

			case 0: return "DEFAULT";
			case 1: return "FIXED";
			case 2: return "VARIABLE";

			// Unknown values return a message instead of throwing, unlike fromName.
			default: return "Unknown FontPitch value.";
		}
	}

	/**
	 * Returns pretty printed name of the value of FontPitch enum by specified value.
	 *
	 * @param value The value of the enummeration.
	 * @return The pretty printed name of the value of enummeration.
	 */
	public static String toString(int value)
	{
		switch (value)
		{

			case 0: return "Default";
			case 1: return "Fixed";
			case 2: return "Variable";

			// Same message as getName for unknown values.
			default: return "Unknown FontPitch value.";
		}
	}

	/**
	 * Get the value of the value of FontPitch by string name.
	 *
	 * @param name The name of the value in the FontPitch enummeration.
	 * @return Value of the FontPitch enumeration.
	 * @throws IllegalArgumentException Thrown when the name is not a FontPitch name.
	 */
	public static int fromName(String name)
	{
		// Matching is case-sensitive, so "fixed" throws.
		if ("DEFAULT".equals(name))
			return DEFAULT;
		if ("FIXED".equals(name))
			return FIXED;
		if ("VARIABLE".equals(name))
			return VARIABLE;

		throw new IllegalArgumentException("Unknown FontPitch name.");
	}

	/** Get all the values of the FontPitch enummeration.
	 *
		@return Array of the enum values.
			*/
	public static int[] getValues()
	{
		return new int[]
		{
			DEFAULT,
			FIXED,
			VARIABLE,
		};
	}
}
