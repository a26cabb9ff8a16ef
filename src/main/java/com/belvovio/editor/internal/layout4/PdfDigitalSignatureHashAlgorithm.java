package com.belvovio.editor.internal.layout4;

/**
 Enumerates supported hash algorithms for PDF digital signature.

 **/
public final class PdfDigitalSignatureHashAlgorithm
{
	/**
	* SHA-256
	* Equals to 0.
	**/
	public static final int SHA_256 = 0;
	/**
	* SHA-384
	* Equals to 1.
	**/
	public static final int SHA_384 = 1;
	/**
	* SHA-512
	* Equals to 2.
	**/
	public static final int SHA_512 = 2;
	/**
	* RIPEMD-160
	* Equals to 3.
	**/
	public static final int RIPE_MD_160 = 3;

	/**
	* The length of enum.
	**/
	public static final int length = 4;

	/**
	 * Holds only int constants and static helpers, so no instance is ever created.
	 */
	private PdfDigitalSignatureHashAlgorithm()
	{
	}

	/**
	* Gets the name of given enum value.
	* <param name="value">The enum value.</param>
	* <returns>The name of given enum value.</returns>
	**/
	public static String getName(int value)
	{
		// Values 0 to 3 are contiguous, so length 4 equals the count; any other value returns the
		// message text below.
		switch (value)
		{
			case SHA_256:
				return "SHA_256";
			case SHA_384:
				return "SHA_384";
			case SHA_512:
				return "SHA_512";
			case RIPE_MD_160:
				return "RIPE_MD_160";
			default:
				return "Unknown PdfDigitalSignatureHashAlgorithm value.";
		}
	}

	/**
	* Gets the string representation of given enum value.
	* <param name="value">The enum value.</param>
	* <returns>The string representation of given enum value.</returns>
	**/
	public static String toString(int value)
	{
		// Display forms such as "RipeMD160" are not accepted by fromName, which expects
		// "RIPE_MD_160".
		switch (value)
		{
			case SHA_256:
				return "Sha256";
			case SHA_384:
				return "Sha384";
			case SHA_512:
				return "Sha512";
			case RIPE_MD_160:
				return "RipeMD160";
			default:
				return "Unknown PdfDigitalSignatureHashAlgorithm value.";
		}
	}

	/**
	* Converts the string representation of the name to it's PdfDigitalSignatureHashAlgorithm enum value.
	* <param name="str">A string containing the name to convert.</param>
	* <returns>PdfDigitalSignatureHashAlgorithm value which correspond to given string.</returns>
	**/
	public static int fromName(String str)
	{
		// Matching is exact and case-sensitive; null or any unmatched string reaches the throw.
		if ("SHA_256".equals(str))
			return SHA_256;
		if ("SHA_384".equals(str))
			return SHA_384;
		if ("SHA_512".equals(str))
			return SHA_512;
		if ("RIPE_MD_160".equals(str))
			return RIPE_MD_160;
		throw new IllegalArgumentException("Unknown PdfDigitalSignatureHashAlgorithm name.");
	}

	/**
	* Returns array with all enum values of PdfDigitalSignatureHashAlgorithm.
	**/
	public static int[] getValues()
	{
		// Returns a new array on each call, in ascending value order.
		return new int[] {SHA_256, SHA_384, SHA_512, RIPE_MD_160};
	}
}
