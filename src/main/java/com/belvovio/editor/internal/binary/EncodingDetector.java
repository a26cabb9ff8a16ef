/*
 * Provides two independent lookups. codePageOrDefault maps a numeric key through a static table to
 * a code page number, falling back to the caller's default. detectEncoding compares the start of a
 * buffer with four byte signatures in a fixed order. It returns the first matching encoding and
 * reports the signature length through a one-element array, or returns null and reports 0.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public final class EncodingDetector
{
	public static final int ENCODING_FLAG_TWO = 0x0002;

	public static final int CODE_PAGE_437 = 437;
	public static final int CODE_PAGE_850 = 850;
	public static final int CODE_PAGE_UTF16_LE = 1200;
	public static final int CODE_PAGE_UTF16_BE = 1201;
	public static final int CODE_PAGE_1252 = 1252;
	public static final int CODE_PAGE_MAC_ROMAN = 10000;
	public static final int CODE_PAGE_UTF32_LE = 12000;
	public static final int CODE_PAGE_UTF32_BE = 12001;
	public static final int CODE_PAGE_UTF7 = 65000;
	public static final int CODE_PAGE_UTF8 = 65001;

	private static final Hashtable2 codePageMap;
	
	/**
	 * Filled once when the class loads; keys 0 and 1 both map to CODE_PAGE_1252.
	 */
	static
	{
	    codePageMap = new Hashtable2();

	    codePageMap.add3(0, CODE_PAGE_1252);
        codePageMap.add3(1, CODE_PAGE_1252);

        codePageMap.add3(77, CODE_PAGE_MAC_ROMAN);

        codePageMap.add3(78, 10001);
        codePageMap.add3(79, 10003);
        codePageMap.add3(80, 10008);
        codePageMap.add3(81, 10002);
        codePageMap.add3(83, 10005);
        codePageMap.add3(84, 10004);
        codePageMap.add3(85, 10006);
        codePageMap.add3(86, 10081);
        codePageMap.add3(87, 10021);
        codePageMap.add3(88, 10029);
        codePageMap.add3(89, 10007);

        codePageMap.add3(128, 932);
        codePageMap.add3(129, 949);
        codePageMap.add3(130, 1361);
        codePageMap.add3(134, 936);
        codePageMap.add3(136, 950);
        
        codePageMap.add3(161, 1253);
        codePageMap.add3(162, 1254);
        codePageMap.add3(163, 1258);
        codePageMap.add3(177, 1255);
        codePageMap.add3(178, 1256);
        codePageMap.add3(186, 1257);
        codePageMap.add3(204, 1251);
        codePageMap.add3(222, 874);
        codePageMap.add3(238, 1250);
        codePageMap.add3(254, CODE_PAGE_437);
        codePageMap.add3(255, CODE_PAGE_850);
	}

	private static final byte[] UTF7_SIGNATURE = { 0x2b, 0x2f, 0x76, 0x38, 0x2d };

	private static final byte[] UTF8_BOM = { (byte)0xef, (byte)0xbb, (byte)0xbf };

	private static final byte[] UTF16_LE_BOM = {(byte)0xFF, (byte)0xFE};

	private static final byte[] UTF16_BE_BOM = {(byte)0xFE, (byte)0xFF};

	/**
	 * Parallel to preambleEncodings: the signature at index i selects the encoding at index i, so
	 * the two arrays must be reordered together.
	 */
	private static final byte[][] preambles = {
			UTF8_BOM,
			UTF7_SIGNATURE,
			UTF16_LE_BOM,
			UTF16_BE_BOM
	};

	private static final TextEncodings[] preambleEncodings = {
			TextEncodings.getUTF8(),
			TextEncodings.getUtf7(),
			TextEncodings.getUnicode(),
			TextEncodings.getBigEndianUnicode()
	};

    public static int codePageOrDefault(int codePage, int defaultCodePage)
    {
        Object result = codePageMap.lookup(codePage);

        // Any key missing from the table gives defaultCodePage; a found entry is unboxed through
        // Operators.cast.
        return result != null ? Operators.cast(result, int.class).intValue() : defaultCodePage;
    }

    /**
     * bytes must hold at least bytesRead entries, and preambleLen needs at least one slot. For
     * example, EF BB BF 41 with bytesRead 4 returns UTF-8 and a length of 3. With bytesRead 2, the
     * UTF-8 and UTF-7 checks are skipped, EF fails both UTF-16 checks, and the result is null.
     */
    public static TextEncodings detectEncoding(byte[] bytes, int bytesRead, int[] preambleLen)
	{
		TextEncodings enc = null;
		preambleLen[0] = 0;

		// Determine encoding
		for (int i = 0; i < preambles.length && enc == null; i++)
		{
			byte[] preamble = preambles[i];
			int preambleSize = preamble.length;
			// Skips signatures longer than the bytes read, so the inner loop never indexes past
			// the valid data.
			if (preambleSize <= bytesRead)
			{
				// Assume possible match and check byte for byte
				boolean isMatch = true;
				for (int j = 0; j < preambleSize; j++)
				{
					// Both sides are sign-extended the same way, so 0xEF in the signature still
					// equals 0xEF in the data.
					if ((int)preamble[j] != (int)bytes[j])
					{
						isMatch = false;
						break;
					}
				}
				if (isMatch)
				{
					// Match found. Set preamble size to be skipped as well as actual encoding
					enc = preambleEncodings[i];
					preambleLen[0] = preambleSize;
				}
			}
		}

		return enc;
	}

	public static byte[] getUtf7Signature()
	{
		// Returns the shared array, not a copy, so writing into it changes what detectEncoding
		// matches.
		return UTF7_SIGNATURE;
	}

	private EncodingDetector()
	{
	}
}
