/*
 * Converts bytes to text and expands two kinds of escapes in that text. decodeBytes picks a
 * CodePage value from its arguments, maps it through CodePageTables.getCodePage to a TextEncoding,
 * decodes the bytes, then hands the string to unescapeString. getEncoding makes the same choice
 * but returns the encoding itself. unescapeString runs one pass that replaces U+ escapes with a
 * single char, then a second pass that replaces M+ escapes with text decoded from bytes in a
 * chosen code page. It repeats both passes on the result while anything was replaced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt16;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Decodes text containing U+ and M+ escape sequences.
 */
public final class UnicodeEscapeDecoder {
    /**
     * Decodes the bytes.
     */
    public static String decodeBytes(byte[] bytes, int value1, int value3, int continoius, boolean allowArb) {
        return decodeBytes(bytes, value1, 0, value3, continoius, allowArb);
    }

    /**
     * Decodes the bytes.
     */
    public static String decodeBytes(byte[] bytes, int value1, int value2, int value3, int continoius, boolean allowArb) {
        // Takes the first nonzero of value3, value2 and value1, and uses value1 even when it is 0
        // (DEFAULT). For example, value1 = 8, value2 = 0 and value3 = 0 selects ENGLISH, which
        // getCodePage turns into 1252; a nonzero value3 of 15 would win instead and give 28591.
        int c = 0;
        if (value3 != c) {
            c = value3;
        } else if (value2 != c) {
            c = value2;
        } else {
            c = value1;
        }

        // Both replacement arguments are the U+FFFD string. continoius becomes the codePage
        // argument of unescapeString, where 0 means each M+ escape names its own code page.
        return unescapeString(TextEncoding
                        .forCodePage(CodePageTables.getCodePage(c), "\ufffd", "\ufffd")
                        .getString(bytes),
                continoius, allowArb);
    }

    /**
     * Gets the encoding.
     */
    public static TextEncoding getEncoding(int value1, int value2, int value3, int unusedV1) {
        int codePage = 0;
        if (value3 != codePage) {
            codePage = value3;
        } else if (value2 != codePage) {
            codePage = value2;
        } else {
            codePage = value1;
        }

        return TextEncoding.forCodePage(CodePageTables.getCodePage(codePage), "\ufffd", "\ufffd");
    }

    /**
     * Unescapes the string.
     */
    public static String unescapeString(String input, int codePage, boolean allowArb) {
        boolean replace = false;
        int offset = 0;
        int prevIndex = 0;

        String cur = input;
        TextBuilder2 sb = new TextBuilder2();
        do {
            offset = StringUtils.indexOf(cur, "U+", offset, (short) 5);
            // Without allowArb, only a backslash-prefixed U+ counts. The first bare U+ ends the
            // pass, and the remaining text, including any later escapes, is copied unchanged.
            if (offset < 0 || (!(offset > 0 && cur.charAt(offset - 1) == '\\') && !allowArb)) {
                sb.append(StringUtils.substringFrom(cur, prevIndex));
                break;
            }

            int skip = 0;
            if (offset > 0 && cur.charAt(offset - 1) == '\\') {
                skip = 1;
                offset--;
            }

            // A U+ escape needs 6 chars plus the backslash. For example, in "x\U+12" the match at
            // 2 moves offset to 1 and needs length 8, but the length is 6, so the rest is copied
            // as is.
            if (cur.length() < offset + 6 + skip) {
                sb.append(StringUtils.substringFrom(cur, prevIndex));
                break;
            }

            sb.append(StringUtils.substring(cur, prevIndex, offset - prevIndex));

            String hexStr = StringUtils.substring(cur, offset + 2 + skip, 4);
            int key;

            int[] param = new int[1];
            boolean success = UInt16.tryParse(hexStr, 515, CultureInfo2.getInvariant(), param);
            key = param[0];

            if (success) {
                sb.append(Char2.toString((char) key));
                replace = true;
                prevIndex = offset + 6 + skip;
            } else {
                // On a failed parse, prevIndex stays at the escape start, so the next append
                // copies the unparsed sequence verbatim.
                prevIndex = offset;
            }

            // offset is at least 2 here, so the while condition always holds and the loop exits
            // only through a break.
            offset += 2 + skip;
        } while (offset >= 0);

        cur = sb.toString();
        prevIndex = 0;
        offset = 0;
        sb = new TextBuilder2();
        do {
            offset = StringUtils.indexOf(cur, "M+", offset, (short) 5);
            // Stop when the token is not found, or is not preceded by a backslash and arbitrary sequences are not allowed.
            if (offset < 0 || (!(offset > 0 && cur.charAt(offset - 1) == '\\') && !allowArb)) {
                sb.append(StringUtils.substringFrom(cur, prevIndex));
                break;
            }

            // If the escape sequence can't fit into the remaining string, it is not an escape sequence.
            int treatEncoded = 0;
            if (offset > 0 && cur.charAt(offset - 1) == '\\') {
                treatEncoded = 1;
                offset--;
            }
            // An M+ escape is 7 chars (M+, one code page digit and four value chars), plus the
            // backslash when present.
            if (cur.length() < offset + 7 + treatEncoded) {
                sb.append(StringUtils.substringFrom(cur, prevIndex));
                break;
            }

            // Pick up string prefix up to encoded part and append to string builder.
            sb.append(StringUtils.substring(cur, prevIndex, offset - prevIndex));

            // The single char after M+ picks the code page when the caller passed 0, and it must
            // parse to 1 through 5 for the escape to be expanded.
            String codePageStr = StringUtils.substring(cur, offset + 2 + treatEncoded, 1);
            int key1;
            int[] param1 = new int[1];
            boolean p1 = UInt16.tryParse(codePageStr, param1);
            key1 = param1[0];

            // Only code page digits 1 to 5 are valid.
            boolean currentParsingSuccessfull = false;
            if (p1 && (key1 & 0xffff) >= 1 && (key1 & 0xffff) <= 5) {
                int byteCodePage = 0;
                if (codePage == 0) {
                    // Use code page byte specified in escape sequence.
                    byteCodePage = MifCodePageMapper.toCodePage(codePageStr);
                } else {
                    // Use the code page passed by the caller.
                    byteCodePage = MifCodePageMapper.normalizeCodePage(codePage);
                }

                String hexStr1 = StringUtils.substring(cur, offset + 3 + treatEncoded, 4);
                int key2 = 0;
                int[] param2 = new int[1];
                boolean p2 = UInt16.tryParse(hexStr1, 515, CultureInfo2.getInvariant(), param2);
                key2 = param2[0];

                if (p2) {
                    // The parsed value is split into bytes by BitConverter2.getBytes, and the
                    // array is reversed, so the decoder sees the bytes in the opposite order from
                    // the one getBytes returns.
                    byte[] bytes = BitConverter2.getBytes(key2);
                    byte[] reversed = new byte[bytes.length];
                    for (int i = 0; i < bytes.length; i += 1) {
                        reversed[i] = bytes[bytes.length - 1 - i];
                    }

                    // byteCodePage goes through CodePageTables.getCodePage, so a value outside 0
                    // to 45 throws InvalidOperationException2 here. This encoding is built without
                    // the U+FFFD arguments used in decodeBytes.
                    sb.append(TextEncoding.forCodePage(CodePageTables.getCodePage(byteCodePage)).getString(reversed));
                    replace = true;
                    currentParsingSuccessfull = true;
                }
            }

            if (currentParsingSuccessfull) {
                prevIndex = offset + 7 + treatEncoded;
            } else {
                prevIndex = offset;
            }

            offset += 2 + treatEncoded;
        } while (offset >= 0);

        String s = sb.toString();
        // Any expansion triggers another full run on the result, so escapes formed by decoded
        // chars are expanded too. The recursion stops after a run that replaces nothing.
        return replace ? unescapeString(s, codePage, allowArb) : s;
    }

    private UnicodeEscapeDecoder() {
    }
}
