package com.belvovio.editor.internal.c.a.w;

/**
 Specifies which permissions are granted in embedded fonts.
 */
public  final class FontEmbeddingUsagePermissions
{
	/**
	 * The codes run 0..3 and are distinct values, not combinable flags.
	 */
	public static final int INSTALLABLE = 0;
	public static final int RESTRICTED_LICENSE = 1;
	public static final int PRINT_AND_PREVIEW = 2;
	public static final int EDITABLE = 3;

	/**
	 Gets the name of the constant.

	 @return The name of the constant.
	 */
	public static String getName(int value)
	{
		switch (value)
		{
			case 0:
				return "INSTALLABLE";
			case 1:
				return "RESTRICTED_LICENSE";
			case 2:
				return "PRINT_AND_PREVIEW";
			case 3:
				return "EDITABLE";
			default:
				return "Unknown FontEmbeddingUsagePermissions value.";
		}
	}

	/**
	 Converts the value of this instance to its equivalent string representation.

	 @return The string representation of the value of this instance.
	 */
	public static String toString(int value)
	{
		switch (value)
		{
			case 0:
				return "Installable";
			case 1:
				return "RestrictedLicense";
			case 2:
				return "PrintAndPreview";
			case 3:
				return "Editable";
			default:
				// Unlike flag enums, an unknown value does not fall back to a flag list; it gets
				// the same text that getName returns.
				return "Unknown FontEmbeddingUsagePermissions value.";
		}
	}

	/**
	 Converts string name to its equivalent enumeration value.

	 @return Enumeration value.

	 @param name Enumeration name.
	 */
	public static int fromName(String name)
	{
		if ("INSTALLABLE".equals(name))
		{
			return INSTALLABLE;
		}
		if ("RESTRICTED_LICENSE".equals(name))
		{
			return RESTRICTED_LICENSE;
		}
		if ("PRINT_AND_PREVIEW".equals(name))
		{
			return PRINT_AND_PREVIEW;
		}
		if ("EDITABLE".equals(name))
		{
			return EDITABLE;
		}
		// Matching is case-sensitive on the constant names, so the toString forms such as
		// "Installable" throw.
		throw new IllegalArgumentException("Unknown FontEmbeddingUsagePermissions name.");
	}

	/**
	 Gets the values of the constants.

	 @return The values of the constants.
	 */
	public static int[] getValues()
	{
		return new int[]
		{
			INSTALLABLE,
			RESTRICTED_LICENSE,
			PRINT_AND_PREVIEW,
			EDITABLE,
		};
	}

	private FontEmbeddingUsagePermissions()
	{
	}
	/**
	 * This must equal the number of entries in getValues.
	 */
	public static final int length = 4;
}
