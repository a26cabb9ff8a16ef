/*
 * Maps numeric charset identifiers to code page numbers through a static table that is filled
 * once, when the class is initialised. It also keeps a set of byte signatures, and only the UTF-7
 * one can be reached from outside. getCodePage is a plain lookup that falls back to the caller's
 * default.
 */
package com.belvovio.editor.internal.pdf.content;

import java.util.HashMap;

public class EncodingTables {
    /**
     * Raw map with Integer keys and values. Int arguments are boxed to Integer on put and on get,
     * so lookups by int match the stored keys.
     */
    private static final HashMap codePageMap = new HashMap<>();

    static {
        // Charsets 0, 1 and 2 all map to the same code page.
        codePageMap.put(0, 1252);
        codePageMap.put(1, 1252);
        codePageMap.put(2, 1252);

        codePageMap.put(77, 10000); // MacRomanEncoding
        codePageMap.put(78, 10001); // MacJapaneseEncoding
        codePageMap.put(79, 10003); // MacKoreanEncoding
        codePageMap.put(80, 10008); // MacChineseSimpEncoding
        codePageMap.put(81, 10002); // MacChineseTradEncoding
        codePageMap.put(83, 10005); // MacHebrewEncoding
        codePageMap.put(84, 10004); // MacArabicEncoding
        codePageMap.put(85, 10006); // MacGreekEncoding
        codePageMap.put(86, 10081); // MacTurkishEncoding
        codePageMap.put(87, 10021); // MacThaiEncoding
        codePageMap.put(88, 10029); // MacCentralEuroEncoding
        codePageMap.put(89, 10007); // MacCyrillicEncoding

        codePageMap.put(128, 932); // ShiftJIS
        codePageMap.put(129, 949); // Hangul
        codePageMap.put(130, 1361); // Johab
        codePageMap.put(134, 936); // GB2312
        codePageMap.put(136, 950); // ChineseBIG5

        codePageMap.put(161, 1253); // GreekEncoding
        codePageMap.put(162, 1254); // TurkishEncoding
        codePageMap.put(163, 1258); // VietnameseEncoding
        codePageMap.put(177, 1255); // HebrewEncoding
        codePageMap.put(178, 1256); // ArabicEncoding
        codePageMap.put(186, 1257); // BalticEncoding
        codePageMap.put(204, 1251); // RussianEncoding
        codePageMap.put(222, 874); // ThaiEncoding

        codePageMap.put(238, 1250); // CentralEuroEncoding
        codePageMap.put(254, 437); // PC437Charset
        codePageMap.put(255, 850); // OEMCharset
    }

    private static final byte[] utf7Signature = new byte[]{0x2b, 0x2f, 0x76, 0x38, 0x2d};
    private static final byte[] utf8Bom = new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf};
    private static final byte[] utf16LeBom = new byte[]{(byte) 0xff, (byte) 0xfe};
    private static final byte[] utf16BeBom = new byte[]{(byte) 0xfe, (byte) 0xff};
    private static final byte[] utf32LeBom = new byte[]{(byte) 0xff, (byte) 0xfe, 0, 0};
    private static final byte[] utf32BeBom = new byte[]{0, 0, (byte) 0xfe, (byte) 0xff};

    public static int getCodePage(int charset, int defaultValue) {
        Object codePage = codePageMap.get(charset);
        // Identifiers with no entry, such as 3 or 82, return defaultValue; for example,
        // getCodePage(204, 0) gives 1251 and getCodePage(3, 0) gives 0.
        return (codePage != null) ? (Integer) codePage : defaultValue;
    }

    public static byte[] getUtf7Signature() {
        // The shared array itself is returned, so a caller that writes into it changes what every
        // later caller sees.
        return utf7Signature;
    }
}
