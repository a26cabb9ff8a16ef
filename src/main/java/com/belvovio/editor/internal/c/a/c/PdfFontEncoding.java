package com.belvovio.editor.internal.c.a.c;

/**
 * Defines the font encoding type.
*/
public final class PdfFontEncoding
{

	/**
	 * Character codes contained in the strings shall be two-byte
	 * numbers for CID-keyed fonts and Unicode values for non-CID-keyed fonts.
	 * Applicable values associated with this encoding identifier have the prefix "Identity-".
	**/
		public final static int IDENTITY = 0;

	/**
	 * The encoding would be either StandardEncoding or WinAnsiEncoding,
	 * depending on what would be more appropriate to the glyphs within the font.
	**/
		public final static int ANSI_PREFER = 1;

	 /**
	  * The class only holds int codes and is never instantiated. IDENTITY is 0, the default value
	  * of an unset int field.
	  */
	 private PdfFontEncoding()
	{
	}
}
