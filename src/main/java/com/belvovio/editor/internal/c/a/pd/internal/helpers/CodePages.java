package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.internal.encoding.Utf7Encoding;

/**
 * The code pages mapping class
 *
 */
public class CodePages
{
	/**
	 * The symbol
	 */
	public static final int CP_SYMBOL = 2;

	/**
	 * The public variable show the CP_437
	 */
	public static final int CP_437 = 437;

	/**
	 * The public variable show the CP_850
	 */
	public static final int CP_850 = 850;

	public static final int CP_UTF16LE = 1200;

	public static final int CP_UTF16BE = 1201;

	/**
	 * The code page 1252
	 */
	public static final int CP_WINDOWS_1252 = 1252;

	/**
	 * The code page 10000
	 */
	public static final int CP_MACROMAN = 10000;

	/**
	 * The UTF32 LE
	 */
	public static final int CP_UTF32LE = 12000;

	/**
	 * The UTF32BE version
	 */
	public static final int CP_UTF32BE = 12001;

	/**
	 * The code page 65000
	 */
	public static final int CP_UTF7 = 65000;

	/**
	 * The code page 65001
	 */
	public static final int CP_UTF8 = 65001;

	/**
	 * The dictionary of encoding codes
	 */
	private static final IGenericDictionary<Integer, Integer> codePageMap;

	// The BOM values.
	private static final byte[] UTF7_BOM = new byte[] { 0x2b, 0x2f, 0x76, 0x38, 0x2d };
	private static final byte[] UTF8_BOM = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
	private static final byte[] UTF16LE_BOM = new byte[] { (byte) 0xff, (byte) 0xfe };
	private static final byte[] UTF16BE_BOM = new byte[] { (byte) 0xfe, (byte) 0xff };
	private static final byte[] UTF32LE_BOM = new byte[] { (byte) 0xff, (byte) 0xfe, (byte) 0x00, (byte) 0x00 };
	private static final byte[] UTF32BE_BOM = new byte[] { (byte) 0x00, (byte) 0x00, (byte) 0xfe, (byte) 0xff };
	/**
	 * The UTF-32 LE mark begins with the UTF-16 LE mark, so it must be tried first. Otherwise ff
	 * fe 00 00 would be read as UTF-16 LE. The indices must line up with codePageDecoders.
	 */
	private static final byte[][] knownBoms = new byte[][] { UTF8_BOM, UTF7_BOM, UTF32LE_BOM, UTF32BE_BOM, UTF16LE_BOM, UTF16BE_BOM };

	/**
	 * Indexed in parallel with knownBoms: detectEncoding takes the decoder at the index of the
	 * matching mark.
	 */
	private static final TextEncoding[] codePageDecoders = new TextEncoding[] {
		TextEncoding.getUtf8(), // UTF-8
		new Utf7Encoding(), // UTF-7
		TextEncoding.getUtf32(), // UTF-32 LE
		TextEncoding.getEncoding(CP_UTF32BE), // UTF-32 BE
		TextEncoding.getUnicode(), // UTF-16 LE
		TextEncoding.getBigEndianUnicode() // UTF-16 BE
	};

	static
	{
		codePageMap = new Dictionary2<Integer, Integer>();
		codePageMap.addItem(0, 1252);
		codePageMap.addItem(1, 1252);
		codePageMap.addItem(77, 10000);
		codePageMap.addItem(78, 10001);
		codePageMap.addItem(79, 10003);
		codePageMap.addItem(80, 10008);
		codePageMap.addItem(81, 10002);
		codePageMap.addItem(83, 10005);
		codePageMap.addItem(84, 10004);
		codePageMap.addItem(85, 10006);
		codePageMap.addItem(86, 10081);
		codePageMap.addItem(87, 10021);
		codePageMap.addItem(88, 10029);
		codePageMap.addItem(89, 10007);
		codePageMap.addItem(128, 932);
		codePageMap.addItem(129, 949);
		codePageMap.addItem(130, 1361);
		codePageMap.addItem(134, 936);
		codePageMap.addItem(136, 950);
		codePageMap.addItem(161, 1253);
		codePageMap.addItem(162, 1254);
		codePageMap.addItem(163, 1258);
		codePageMap.addItem(177, 1255);
		codePageMap.addItem(178, 1256);
		codePageMap.addItem(186, 1257);
		codePageMap.addItem(204, 1251);
		codePageMap.addItem(222, 874);
		codePageMap.addItem(238, 1250);
		codePageMap.addItem(254, 437);
		codePageMap.addItem(255, 850);
	}

	/**
	 * Resolves the code page.
	 * 
	 * @param cs
	 *            The code.
	 * @param defaultCodePage The default code page to be used when resolving is failed.
	 * @return A resolved code page.
	 */
	public static int resolveCodePage(int cs, int defaultCodePage)
	{
		// Codes missing from the map fall back to the caller's default. For example,
		// resolveCodePage(128, x) gives 932, and resolveCodePage(2, x) gives x.
		return codePageMap.containsKey(cs) ? codePageMap.get_Item(cs) : defaultCodePage;
	}

	/**
	 * Detects the encoding of the given buffer by its byte order mark.
	 * 
	 * @param buf the buffer
	 * @param count the buffer count
	 * @param consumed receives the length of the detected byte order mark, or 0 if none is found.
	 *                 
	 * @return The detected encoding, or null.
	 */
	public static TextEncoding detectEncoding(byte[] buf, int count, int[] consumed)
	{
		TextEncoding encoding = null;
		// consumed must have at least one slot. It is reset first so callers see 0 when nothing
		// matches.
		consumed[0] = 0;
	
		// The first match wins and stops the loop.
		for (int i = 0; i < knownBoms.length && encoding == null; i++)
		{
			byte[] bom = knownBoms[i];
			int bomLen = bom.length;
			// count, not buf.length, bounds the check. Given ff fe 00 00 41, count 5 yields UTF-32
			// LE with consumed 4, while count 3 yields UTF-16 LE with consumed 2.
			if (bomLen <= count)
			{
				boolean possible = true;
				for (int k = 0; k < bomLen; k++)
				{
					if ((bom[k] & 0xff) != (buf[k] & 0xff))
					{
						possible = false;
						break;
					}
				}
				if (possible)
				{
					encoding = codePageDecoders[i];
					consumed[0] = bomLen;
				}
			}
		}
		return encoding;
	}
	
	public static byte[] getUtf7Bom()
	{
		// Returns the stored array itself, so callers must not write into it.
		return UTF7_BOM;
	}
}
