package com.belvovio.editor.internal.layout4;

/**
 Enumerates parts of document properties (except built-in types, title, subject, author, keywords, creator, producer, created, modified) to export to PDF.

 **/
public final class PdfCustomPropertiesExport
{
	/**
	* Do not export any of document properties.
	* Equals to 0.
	**/
	public static final int NONE = 0;
	/**
	* Export document properties with String, Boolean, DateTime or Double types as is and convert other types to string.
	* Equals to 1.
	**/
	public static final int STANDARD = 1;
	/**
	* Export every document property as metadata.
	* Equals to 2.
	**/
	public static final int METADATA = 2;
	
	/**
	* The length of enum.
	**/
	public static final int length = 3;
	
	/**
	 * Holds only int constants and static helpers, so no instance is ever created.
	 */
	private PdfCustomPropertiesExport()
	{
	}
	
	/**
	* Gets the name of given enum value.
	* <param name="value">The enum value.</param>
	* <returns>The name of given enum value.</returns>
	**/
	public static String getName(int value)
	{
		// Values 0 to 2 are contiguous, so length 3 equals the count; any other value returns the
		// message text below.
		switch (value)
		{
			case NONE:
				return "NONE";
			case STANDARD:
				return "STANDARD";
			case METADATA:
				return "METADATA";
			default:
				return "Unknown PdfCustomPropertiesExport value.";
		}
	}
	
	/**
	* Gets the string representation of given enum value.
	* <param name="value">The enum value.</param>
	* <returns>The string representation of given enum value.</returns>
	**/
	public static String toString(int value)
	{
		// Display forms such as "Metadata" are not accepted by fromName, which expects the getName
		// form "METADATA".
		switch (value)
		{
			case NONE:
				return "None";
			case STANDARD:
				return "Standard";
			case METADATA:
				return "Metadata";
			default:
				return "Unknown PdfCustomPropertiesExport value.";
		}
	}
	
	/**
	* Converts the string representation of the name to it's PdfCustomPropertiesExport enum value.
	* <param name="str">A string containing the name to convert.</param>
	* <returns>PdfCustomPropertiesExport value which correspond to given string.</returns>
	**/
	public static int fromName(String str)
	{
		// Matching is exact and case-sensitive; null or any unmatched string reaches the throw.
		if ("NONE".equals(str))
			return NONE;
		if ("STANDARD".equals(str))
			return STANDARD;
		if ("METADATA".equals(str))
			return METADATA;
		throw new IllegalArgumentException("Unknown PdfCustomPropertiesExport name.");
	}
	
	/**
	* Returns array with all enum values of PdfCustomPropertiesExport.
	**/
	public static int[] getValues()
	{
		// Returns a new array on each call, in ascending value order.
		return new int[] {NONE,STANDARD,METADATA};
	}
}
