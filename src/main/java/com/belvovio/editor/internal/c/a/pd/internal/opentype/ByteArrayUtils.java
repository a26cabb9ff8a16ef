/*
 * Static helpers that convert between byte arrays and strings and search byte arrays for patterns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

class ByteArrayUtils {

    public static String toText(byte[] bytes) {
        String subject = TextEncoding.getDefault().getString(bytes);

        // escape null characters before applying the regular expressions
        subject = subject.replace("\0", "\\0");
        // The first pass turns an LF without a preceding CR into CRLF. The second turns a CR
        // without a following LF into CRLF. Example: "a\nb\rc" becomes "a\r\nb\r\nc". An LF at the
        // very start has nothing before it and a CR at the very end has nothing after it, so both
        // are left as they are.
        subject = RegexUtil.replace(RegexUtil.replace(subject, "(?<=[^\\r])[\\n]",
                "\r\n"), "[\\r](?=[^\\n])", "\r\n");
        return subject;
    }

    public static String toLatin1String(byte[] data) {
        char[] temp = new char[data.length];
        // Masking with 255 gives chars 0–255 instead of sign-extended negatives.
        for (int i = 0; i < data.length; i++)
            temp[i] = (char) (data[i] & 255);

        String retval = StringUtil.fromChars(temp);
        return retval;
    }

    public static byte[] toBytes(String value) {
        byte[] bytes = new byte[value.length()];
        for (int i = 0; i < value.length(); i++)
            bytes[i] = (byte) value.charAt(i);

        return bytes;
    }

    /**
     * Because the lengths are equal, only offset 0 can match, so this returns true only when the
     * two arrays are equal element by element.
     */
    public static boolean containsAtSameLength(byte[] data, byte[] pattern) {
        if (data.length != pattern.length) {
            return false;
        }

        for (int i = 0; i < data.length; i++) {
            if (matchesAt(data, i, pattern)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsSequence(byte[] data, byte[] pattern) {
        // An empty pattern matches at offset 0 of non-empty data, but empty data always gives
        // false.
        for (int i = 0; i < data.length; i++) {
            if (matchesAt(data, i, pattern)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesAt(byte[] data, int since, byte[] pattern) {
        // A pattern running past the end of the data fails here instead of reading out of bounds.
        if (since + pattern.length > data.length) {
            return false;
        }
        for (int i = since; i < since + pattern.length; i++) {
            if (data[i] != pattern[i - since]) {
                return false;
            }
        }
        return true;
    }
}
