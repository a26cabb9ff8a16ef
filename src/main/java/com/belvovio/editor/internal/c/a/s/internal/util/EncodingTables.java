/*
 * Provides a fixed lookup from small integer codes to code page numbers, and byte arrays for
 * byte-order marks. The map is filled once in the static initializer when the class loads, and
 * afterwards only lookupCodePage reads it. getUtf7Bom returns the shared array, which the
 * XmlTextWriter constructor writes to its stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class EncodingTables {
    /**
     * Keys not present fall back to the caller's default in lookupCodePage.
     */
    private static final Dictionary<Integer, Integer> codePageMap;
    private static final byte[] utf7Bom = new byte[] { 0x2b, 0x2f, 0x76, 0x38, 0x2d };
    private static final byte[] utf8Bom = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
    private static final byte[] utf16LeBom = new byte[] { (byte) 0xff, (byte) 0xfe };
    private static final byte[] utf16BeBom = new byte[] { (byte) 0xfe, (byte) 0xff };
    private static final byte[] utf32LeBom = new byte[] { (byte) 0xff, (byte) 0xfe, 0x00, 0x00 };
    private static final byte[] utf32BeBom = new byte[] { 0x00, 0x00, (byte) 0xfe, (byte) 0xff };
    private static final byte[][] bomTable = new byte[][] { utf8Bom, utf7Bom, utf32LeBom, utf32BeBom, utf16LeBom, utf16BeBom };
    private static final TextEncodings[] encodings = new TextEncodings[] {
            TextEncodings.getUtf8(),
            TextEncodings.getUtf7(),
            TextEncodings.getUtf32(),
            ObjectFactory.createFromInt(12001),
            TextEncodings.getUnicode(),
            TextEncodings.getBigEndianUnicode(),
    };

    /**
     * Returns the mapped code page when windowsCodePage is a key, else defaultCodePage. For
     * example, lookupCodePage(128, 1252) gives 932, and lookupCodePage(2, 1252) gives 1252 because
     * 2 is not mapped.
     */
    public static int lookupCodePage(int windowsCodePage, int defaultCodePage) {
        // cp[0] starts at 0 so it holds a value before the call; result is returned only when
        // found is true.
        Integer cp[] = {0};
        boolean found = codePageMap.tryGetValue(windowsCodePage, cp);
        int result = cp[0];

        if (found) {
            return result;
        }

        return defaultCodePage;
    }

    /**
     * Returns the shared array, not a copy, so writing into it would change it for every caller.
     */
    public static byte[] getUtf7Bom() {
        return utf7Bom;
    }

    static {
        // Each key maps to one code page; keys 0 and 1 both map to 1252.
        codePageMap = new Dictionary<>();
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
}
