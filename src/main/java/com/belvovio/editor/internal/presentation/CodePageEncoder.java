/*
 * Encodes one character into the bytes of a code page picked by a one-byte identifier. The
 * character is first encoded with the default encoding, then converted when the identifier appears
 * in the static table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;

class CodePageEncoder {
    // Maps charset identifiers to encoding names
    private static final Dictionary<Byte, String> codePageNames = new Dictionary<>();
    static {
        codePageNames.addItem((byte)0, "ISO-8859-1");
        codePageNames.addItem((byte)77, "shift_jis");
        // (byte)0x80 is -128 in Java, so keys above 0x7F are stored as negative bytes; 77 and 0x80
        // both map to shift_jis.
        codePageNames.addItem((byte)0x80, "shift_jis");
        codePageNames.addItem((byte)0x81, "ks_c_5601-1987");
        codePageNames.addItem((byte)0x82, "Johab");
        codePageNames.addItem((byte)0x86, "gb2312");
        codePageNames.addItem((byte)0x88, "big5");
        codePageNames.addItem((byte)0xA1, "windows-1253");
        codePageNames.addItem((byte)0xA2, "iso-8859-9");
        codePageNames.addItem((byte)0xA3, "windows-1258");
        codePageNames.addItem((byte)0xB1, "windows-1255");
        codePageNames.addItem((byte)0xB2, "windows-1256");
        codePageNames.addItem((byte)0xBA, "windows-1257");
        codePageNames.addItem((byte)0xCC, "windows-1251");
        codePageNames.addItem((byte)0xDE, "windows-874");
        codePageNames.addItem((byte)0xEE, "windows-1250");
    }
    public static byte[] encode(char c, byte codePage) {
        byte[] result = TextEncodings.getDefault().getBytes(new char[] { c });
        // An identifier missing from the table, such as 5, returns the default-encoded bytes
        // unchanged.
        if (!codePageNames.containsKey(codePage)) {
            return result;
        } else {
            String encodingName = codePageNames.get_Item(codePage);
            // For 0x81 the default bytes are converted from the default encoding into
            // ks_c_5601-1987.
            return TextEncodings.convert(TextEncodings.getDefault(), ObjectFactory.createFromString(encodingName), result);
        }
    }
}
