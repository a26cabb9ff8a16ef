package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.internal.encoding.Utf7Encoding;

public class CodePages {
    public static final int CODE_PAGE_2 = 2;
    public static final int OEM_US = 437;
    public static final int OEM_MULTILINGUAL = 850;
    public static final int UTF16_LE = 1200;
    public static final int UTF16_BE = 1201;
    public static final int WINDOWS_1252 = 1252;
    public static final int MAC_ROMAN = 10000;
    public static final int UTF32_LE = 12000;
    public static final int UTF32_BE = 12001;
    public static final int UTF7 = 65000;
    public static final int UTF8 = 65001;

	/**
	 * Keys are looked up by mapCodePage and values are code pages. For example, 0 and 1 both give
	 * 1252 (WINDOWS_1252), and 255 gives 850 (OEM_MULTILINGUAL).
	 */
	private static final Dictionary2<Integer, Integer> legacyCodePages = new Dictionary2<Integer, Integer>();

	static {
		legacyCodePages.addItem(Integer.valueOf(0), Integer.valueOf(1252));
		legacyCodePages.addItem(Integer.valueOf(1), Integer.valueOf(1252));
		legacyCodePages.addItem(Integer.valueOf(77), Integer.valueOf(10000));
		legacyCodePages.addItem(Integer.valueOf(78), Integer.valueOf(10001));
		legacyCodePages.addItem(Integer.valueOf(79), Integer.valueOf(10003));
		legacyCodePages.addItem(Integer.valueOf(80), Integer.valueOf(10008));
		legacyCodePages.addItem(Integer.valueOf(81), Integer.valueOf(10002));
		legacyCodePages.addItem(Integer.valueOf(83), Integer.valueOf(10005));
		legacyCodePages.addItem(Integer.valueOf(84), Integer.valueOf(10004));
		legacyCodePages.addItem(Integer.valueOf(85), Integer.valueOf(10006));
		legacyCodePages.addItem(Integer.valueOf(86), Integer.valueOf(10081));
		legacyCodePages.addItem(Integer.valueOf(87), Integer.valueOf(10021));
		legacyCodePages.addItem(Integer.valueOf(88), Integer.valueOf(10029));
		legacyCodePages.addItem(Integer.valueOf(89), Integer.valueOf(10007));
		legacyCodePages.addItem(Integer.valueOf(128), Integer.valueOf(932));
		legacyCodePages.addItem(Integer.valueOf(129), Integer.valueOf(949));
		legacyCodePages.addItem(Integer.valueOf(130), Integer.valueOf(1361));
		legacyCodePages.addItem(Integer.valueOf(134), Integer.valueOf(936));
		legacyCodePages.addItem(Integer.valueOf(136), Integer.valueOf(950));
		legacyCodePages.addItem(Integer.valueOf(161), Integer.valueOf(1253));
		legacyCodePages.addItem(Integer.valueOf(162), Integer.valueOf(1254));
		legacyCodePages.addItem(Integer.valueOf(163), Integer.valueOf(1258));
		legacyCodePages.addItem(Integer.valueOf(177), Integer.valueOf(1255));
		legacyCodePages.addItem(Integer.valueOf(178), Integer.valueOf(1256));
		legacyCodePages.addItem(Integer.valueOf(186), Integer.valueOf(1257));
		legacyCodePages.addItem(Integer.valueOf(204), Integer.valueOf(1251));
		legacyCodePages.addItem(Integer.valueOf(222), Integer.valueOf(874));
		legacyCodePages.addItem(Integer.valueOf(238), Integer.valueOf(1250));
		legacyCodePages.addItem(Integer.valueOf(254), Integer.valueOf(437));
		legacyCodePages.addItem(Integer.valueOf(255), Integer.valueOf(850));
	}

    /**
     * Unknown keys return defaultCodePage unchanged; mapCodePage(77, 1252) returns 10000
     * (MAC_ROMAN).
     */
    public static int mapCodePage(int codePage, int defaultCodePage)
    {
        Integer[] value = {0};
        if (legacyCodePages.tryGetValue(codePage, value))
        {
            return value[0];
        }

        return defaultCodePage;
    }

    private static final byte[] UTF7_PREAMBLE = {(byte)0x2b, (byte)0x2f, (byte)0x76, (byte)0x38, (byte)0x2d};
	private static final byte[] UTF8_PREAMBLE  = {(byte)0xef, (byte)0xbb, (byte)0xbf};
	private static final byte[] UTF16_LE_PREAMBLE = {(byte)0xff, (byte)0xfe};
	private static final byte[] UTF16_BE_PREAMBLE = {(byte)0xfe, (byte)0xff};
	private static final byte[] UTF32_LE_PREAMBLE = {(byte)0xff, (byte)0xfe, (byte)0x00, (byte)0x00};
	private static final byte[] UTF32_BE_PREAMBLE = {(byte)0x00, (byte)0x00, (byte)0xfe, (byte)0xff};

	/**
	 * Order matters. The UTF-32 LE preamble FF FE 00 00 begins with the UTF-16 LE preamble FF FE,
	 * so it must be tested first. Otherwise UTF-32 LE input would be reported as UTF-16 LE with
	 * length 2. ENCODINGS has to be reordered together with this array.
	 */
	private static final byte[][] PREAMBLES = {
            CodePages.UTF8_PREAMBLE, CodePages.UTF7_PREAMBLE,
            CodePages.UTF32_LE_PREAMBLE, CodePages.UTF32_BE_PREAMBLE,
            CodePages.UTF16_LE_PREAMBLE, CodePages.UTF16_BE_PREAMBLE
    };

	// Encodings matching PREAMBLES by index
	private static final TextEncoding[] ENCODINGS = {
			TextEncoding.getUtf8(), new Utf7Encoding(),
			TextEncoding.getUtf32Le(), TextEncoding.forCodePage(UTF32_BE),
			TextEncoding.getUtf16Le(), TextEncoding.getUtf16Be()
	};

	/**
	 * Returns null and sets preambleLength[0] to 0 when nothing matches. data must hold at least
	 * dataLength bytes, and the first match wins: FF FE 00 00 41 gives UTF-32 LE with length 4.
	 */
	public static TextEncoding detectEncoding(byte[] data, int dataLength, int[] preambleLength)
	{
	    TextEncoding result = null;

		preambleLength[0] = 0;
		for (int i = 0; i < Array2.wrapRank(PREAMBLES, 1, true).getLength() && result == null; i++)
		{
		    byte[] preamble = PREAMBLES[i];
			int cntSize = preamble.length;
			if (cntSize <= dataLength)
			{
			    boolean equals = true;
				for (int j = 0; j < cntSize; j++)
				{
					if (preamble[j] != data[j])
					{
						equals = false;
						break;
					}
				}

				if (equals)
				{
					result = ENCODINGS[i];
					preambleLength[0] = cntSize;
				}
			}
		}

		return result;
	}

	/**
	 * Returns the same array detectEncoding compares against, so callers must not modify it.
	 */
	public static byte[] getUtf7Preamble()
	{
		return CodePages.UTF7_PREAMBLE;
	}
}
