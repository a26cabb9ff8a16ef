package com.belvovio.editor.internal.layout4;

/**
 Enumerates PDF compliant formats to save document.

 **/
public final class PdfCompliance
{
	/**
	* Save document as PDF compliant with format specification version 1.7.
	* Equals to 0.
	**/
	public static final int PDF_17 = 0;
	/**
	* Save document as PDF compliant with format specification version 2.0.
	* Equals to 1.
	**/
	public static final int PDF_20 = 1;
	/**
	* Save document as PDF compliant to PDF/A-1a standard i.e. "PDF/A 1a".
	* Equals to 2.
	**/
	public static final int PDF_A_1_A = 2;
	/**
	* Save document as PDF compliant to PDF/A-1b standard i.e. "PDF/A 1b".
	* Equals to 3.
	**/
	public static final int PDF_A_1_B = 3;
	/**
	* Save document as PDF compliant to PDF/A-2a standard i.e. "PDF/A-2a".
	* Equals to 4.
	**/
	public static final int PDF_A_2_A = 4;
	/**
	* Save document as PDF compliant to PDF/A-2u standard i.e. "PDF/A-2u".
	* Equals to 5.
	**/
	public static final int PDF_A_2_U = 5;
	/**
	* Save document as PDF conforming to PDF/A-4, that is, with no reference to ISO 32000.
	* Equals to 6.
	**/
	public static final int PDF_A_4 = 6;
	/**
	* Save document as PDF conforming to PDF/UA-1.
	* Equals to 7.
	**/
	public static final int PDF_UA_1 = 7;
	
	/**
	* The length of enum.
	**/
	public static final int length = 8;
	
	/**
	 * Holds only int constants and static helpers, so no instance is ever created.
	 */
	private PdfCompliance()
	{
	}
	
	/**
	* Gets the name of given enum value.
	* <param name="value">The enum value.</param>
	* <returns>The name of given enum value.</returns>
	**/
	public static String getName(int value)
	{
		// Values run from 0 to 7 with no gaps, so length 8 equals the count and a value can index
		// an array of that size.
		switch (value)
		{
			case PDF_17:
				return "PDF_17";
			case PDF_20:
				return "PDF_20";
			case PDF_A_1_A:
				return "PDF_A_1_A";
			case PDF_A_1_B:
				return "PDF_A_1_B";
			case PDF_A_2_A:
				return "PDF_A_2_A";
			case PDF_A_2_U:
				return "PDF_A_2_U";
			case PDF_A_4:
				return "PDF_A_4";
			case PDF_UA_1:
				return "PDF_UA_1";
			// Unknown values, including negatives and 8 or more, return this text rather than
			// throwing.
			default:
				return "Unknown PdfCompliance value.";
		}
	}
	
	/**
	* Gets the string representation of given enum value.
	* <param name="value">The enum value.</param>
	* <returns>The string representation of given enum value.</returns>
	**/
	public static String toString(int value)
	{
		// Display forms such as "PdfA1a" differ from getName's "PDF_A_1_A"; only the getName form
		// is accepted by fromName.
		switch (value)
		{
			case PDF_17:
				return "Pdf17";
			case PDF_20:
				return "Pdf20";
			case PDF_A_1_A:
				return "PdfA1a";
			case PDF_A_1_B:
				return "PdfA1b";
			case PDF_A_2_A:
				return "PdfA2a";
			case PDF_A_2_U:
				return "PdfA2u";
			case PDF_A_4:
				return "PdfA4";
			case PDF_UA_1:
				return "PdfUa1";
			default:
				return "Unknown PdfCompliance value.";
		}
	}
	
	/**
	* Converts the string representation of the name to it's PdfCompliance enum value.
	* <param name="str">A string containing the name to convert.</param>
	* <returns>PdfCompliance value which correspond to given string.</returns>
	**/
	public static int fromName(String str)
	{
		// Matching is exact and case-sensitive; null or any other string reaches the
		// IllegalArgumentException.
		if ("PDF_17".equals(str))
			return PDF_17;
		if ("PDF_20".equals(str))
			return PDF_20;
		if ("PDF_A_1_A".equals(str))
			return PDF_A_1_A;
		if ("PDF_A_1_B".equals(str))
			return PDF_A_1_B;
		if ("PDF_A_2_A".equals(str))
			return PDF_A_2_A;
		if ("PDF_A_2_U".equals(str))
			return PDF_A_2_U;
		if ("PDF_A_4".equals(str))
			return PDF_A_4;
		if ("PDF_UA_1".equals(str))
			return PDF_UA_1;
		throw new IllegalArgumentException("Unknown PdfCompliance name.");
	}
	
	/**
	* Returns array with all enum values of PdfCompliance.
	**/
	public static int[] getValues()
	{
		// Returns a new array on each call, in ascending value order, with length entries.
		return new int[] {PDF_17,PDF_20,PDF_A_1_A,PDF_A_1_B,PDF_A_2_A,PDF_A_2_U,PDF_A_4,PDF_UA_1};
	}
}
