package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.imaging.internal.encoding.Utf7Encoding;

/**
 * Defines the code page identifiers used in WMF and related stream formats.
 */
public final class CodePages {
    /**
     * In WMF, indicates text data is in custom (symbols actually) character set.
     */
	public static final int SYMBOL_CODE_PAGE = 2;
    /**
     * The OEM US code page (based on the IBM PC-US pseudo code page)
     */
    public static final int OEM_US_CODE_PAGE = 437;

    /**
     * The multilingual OEM code page (based on the IBM PC-850 pseudo code page)
     */
    public static final int OEM_MULTILINGUAL_CODE_PAGE = 850;

    /**
     * The UTF-16 Little Endian code page
     */
    public static final int UTF16_LE_CODE_PAGE = 1200;

    /**
     * The UTF-16 Big Endian code page
     */
    public static final int UTF16_BE_CODE_PAGE = 1201;

    /**
     * The Windows-1252 (ANSI Latin I) code page
     */
    public static final int WINDOWS_1252_CODE_PAGE = 1252;

    /**
     * The Macintosh Roman code page
     */
    public static final int MAC_ROMAN_CODE_PAGE = 10000;

    /**
     * The UTF-32 Little Endian code page
     */
    public static final int UTF32_LE_CODE_PAGE = 12000;

    /**
     * The UTF-32 Big Endian code page
     */
    public static final int UTF32_BE_CODE_PAGE = 12001;

    /**
     * The UTF-7 code page
     */
    public static final int UTF7_CODE_PAGE = 65000;

    /**
     * The UTF-8 code page
     */
    public static final int UTF8_CODE_PAGE = 65001;

    /**
     * Maps font charsets to code pages.
     */
	private static final AttributeMap CODE_PAGE_MAP;

    /**
     * The UTF7 BOM
     */
	private final static byte[] UTF7_BOM = new byte[] {
        0x2B, 0x2F, 0x76, 0x38, 0x2D };

    /**
     * The UTF8 BOM
     */
	private final static byte[] UTF8_BOM = new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };

    /**
     * The UTF16 litle-endian BOM
     */
	private final static byte[] UTF16_LE_BOM = new byte[] { (byte) 0xFF, (byte) 0xFE };

    /**
     * The UTF16 big-endian BOM
     */
	private final static byte[] UTF16_BE_BOM = new byte[] { (byte) 0xFE, (byte) 0xFF };

    /**
     * All available BOMs.
     */
	private final static byte[][] BOMS = new byte[][] { UTF8_BOM, UTF7_BOM, UTF16_LE_BOM, UTF16_BE_BOM };

    /**
     * Encodings associated with BOMs.
     */
    private final static TextEncoding[] ENCODINGS = new TextEncoding[] {
        TextEncoding.getUtf8(),
        new Utf7Encoding(),
        TextEncoding.getUnicode(),
        TextEncoding.getBigEndianUnicode() };

    static {
		// Keys are font charsets and values are code page numbers. Some values match the constants
		// above: charsets 0 and 1 map to WINDOWS_1252_CODE_PAGE, 77 to MAC_ROMAN_CODE_PAGE, 254 to
		// OEM_US_CODE_PAGE and 255 to OEM_MULTILINGUAL_CODE_PAGE.
		CODE_PAGE_MAP = new AttributeMap();
        CODE_PAGE_MAP.add(0, 1252);
        CODE_PAGE_MAP.add(1, 1252);
        CODE_PAGE_MAP.add(77, 10000);
        CODE_PAGE_MAP.add(78, 10001);
        CODE_PAGE_MAP.add(79, 10003);
        CODE_PAGE_MAP.add(80, 10008);
        CODE_PAGE_MAP.add(81, 10002);
        CODE_PAGE_MAP.add(83, 10005);
        CODE_PAGE_MAP.add(84, 10004);
        CODE_PAGE_MAP.add(85, 10006);
        CODE_PAGE_MAP.add(86, 10081);
        CODE_PAGE_MAP.add(87, 10021);
        CODE_PAGE_MAP.add(88, 10029);
        CODE_PAGE_MAP.add(89, 10007);
        CODE_PAGE_MAP.add(128, 932);
        CODE_PAGE_MAP.add(129, 949);
        CODE_PAGE_MAP.add(130, 1361);
        CODE_PAGE_MAP.add(134, 936);
        CODE_PAGE_MAP.add(136, 950);
        CODE_PAGE_MAP.add(161, 1253);
        CODE_PAGE_MAP.add(162, 1254);
        CODE_PAGE_MAP.add(163, 1258);
        CODE_PAGE_MAP.add(177, 1255);
        CODE_PAGE_MAP.add(178, 1256);
        CODE_PAGE_MAP.add(186, 1257);
        CODE_PAGE_MAP.add(204, 1251);
        CODE_PAGE_MAP.add(222, 874);
        CODE_PAGE_MAP.add(238, 1250);
        CODE_PAGE_MAP.add(254, 437);
        CODE_PAGE_MAP.add(255, 850);
    }

    /**
     * Gets the code page for a font charset, or the fallback code page if that character set is
     * not mapped.
     *
     * @param charset The font charset.
     * @param fallbackCodePage The fallback code page if charset is not mapped.
     * @return A code page value.
     */
    public static int getCodePageOrDefault(int charset, int fallbackCodePage) {
		Object temp = CODE_PAGE_MAP.get(charset);

        // Charset 0 gives 1252 whatever the fallback; an unmapped charset such as 2 returns the
        // fallback.
        return temp != null ? TypeHelper.castTo(temp, int.class) : fallbackCodePage;
    }

    /**
     * Detects encoding from BOM.
     *
     * @param data the data
     * @param size size of data
     * @param bomSize output field that will receive size of BOM, if it was found; 0 - if not
     * @return {@code TextEncoding} if the BOM was found; {@code null} otherwise
     */
    public static TextEncoding detectEncoding(byte[] data, int size, int[] bomSize) {
        TextEncoding encoding = null;
        // Cleared first so that the caller sees 0 when no BOM matches.
        bomSize[0] = 0;
        // BOMS and ENCODINGS are parallel arrays, so their order decides which encoding wins, and
        // the loop stops at the first match. No UTF-32 BOM is listed, so data starting FF FE 00 00
        // is reported as UTF-16 little-endian with a BOM size of 2.
        for (int j = 0; j < BOMS.length && encoding == null; j++) {
            byte[] bom = BOMS[j];
            int bomSize2 = bom.length;
            // A BOM longer than size is skipped, so size may be shorter than the longest BOM but
            // must not exceed data.length.
            if (bomSize2 <= size) {
                boolean match = true;
                for (int i = 0; i < bomSize2; i++) {
                    if ((int) (bom[i] & 0xff) != (int) (data[i] & 0xff)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    encoding = ENCODINGS[j];
                    bomSize[0] = bomSize2;
                }
            }
        }

        return encoding;
    }

    public static byte[] getUtf7Bom() {
		// Returns the shared array itself, so writing into it also changes what detectEncoding
		// matches.
		return UTF7_BOM;
    }

    /**
     * Prevents a default instance of the {@link CodePages} class from being
     * created.
     */
    private CodePages() {
    }
}
