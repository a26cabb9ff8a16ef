package com.belvovio.editor.internal.c.a.c;

/**
 * Computing resources used in the PDF compression algorithm.<p>
*/
public final class PdfCompressionCore
{

	/**
	 * This constant is synonymous with None. No compression applied
	**/
		public final static int NONE = 0;

	/**
	 * This constant is synonymous with RLE.
	 * The run-length encoding (RLE) is applied for pictures. This type of encoding applies to
	 * lossless data compression in which runs of data are stored as a single data value and count, rather than as
	 * the original run.
	**/
		public final static int RLE = 1;

	/**
	 * <p>This constant is synonymous with Lzw.<p>
	 * Each input sequence of bytes is replaced with shorter sequences from a dictionary built using LZW algorithm.
	**/
		public final static int LZW = 2;

	/**
	 * <p> This constant is synonymous with FLATE.<p>
	 * The compression is done using the zlib/deflate algorithm, which is officially defined by RFC 1951.
	**/
		public final static int FLATE = 3;

	 /**
	  * The class only holds int codes and is never instantiated. A plain int field takes any
	  * value, so codes outside 0 to 3 are not rejected by this class.
	  */
	 private PdfCompressionCore()
	{
	}
}
