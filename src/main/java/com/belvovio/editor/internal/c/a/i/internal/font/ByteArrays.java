/*
 * Static helpers that convert between bytes and strings and search byte arrays. Both array
 * comparisons go through matchesAt. toLatin1String and toBytes map each byte to one char and back.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

class ByteArrays {

    public static String toNormalizedString(byte[] bytes)
    {
        String data = TextEncodings.getDefault().getString(bytes).replace("\0", "\\0");
        // The lookbehind needs a preceding non-CR character, so a bare LF becomes CRLF ("a\nb"
        // gives "a\r\nb"), but an LF at the very start stays as it is.
        data = RegexUtil.replace(data, "(?<=[^\\r])[\\n]", "\r\n");
        // In the same way, a CR not followed by LF becomes CRLF, but a CR at the very end stays as
        // it is.
        return RegexUtil.replace(data, "[\\r](?=[^\\n])", "\r\n");
    }

    public static String toLatin1String(byte[] bytes)
    {
        char[] temp = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking with 0xFF turns a negative byte such as -23 (0xE9) into char 233 instead of
            // a negative value.
            temp[i] = (char) (bytes[i] & 0x000000FF);
        }
        return StringHelper.fromChars(temp);
    }

    public static byte[] toBytes(String string)
    {
        byte[] bytes = new byte[string.length()];
        for (int i = 0; i < string.length(); i++)
        {
            // The cast keeps only the low 8 bits, so chars above 255 lose their high bits.
            bytes[i] = (byte)string.charAt(i);
        }
        return bytes;
    }

    public static boolean sameContent(byte[] a, byte[] b)
    {
        // With equal lengths only offset 0 can match. Two empty arrays return false because the
        // loop never runs.
        if (a.length != b.length)
            return false;

        for (int i = 0; i < a.length; i++)
        {
            if (ByteArrays.matchesAt(a, i, b))
            {
                return true;
            }
        }

        return false;
    }

    public static boolean containsBytes(byte[] a, byte[] b)
    {
        // An empty b matches at offset 0 of any non-empty a. An empty a always gives false.
        for (int i = 0; i < a.length; i++)
        {
            if (ByteArrays.matchesAt(a, i, b))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesAt(byte[] data, int offset, byte[] content) {
        if (offset + content.length > data.length)
            return false;

        for (int i = offset; i < offset + content.length; i++)
        {
            if (data[i] != content[i - offset]) {
                return false;
            }
        }
        return true;
    }
}
