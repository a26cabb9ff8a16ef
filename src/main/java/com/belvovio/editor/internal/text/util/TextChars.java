/*
 * Character classification and XML escaping helpers that work on int character codes. classify
 * maps a code to a small category number, using the whitespace predicates defined here. escapeXml
 * writes printable ASCII directly, replaces <, > and & with named entities, and passes every other
 * char to toHexEntity.
 */
package com.belvovio.editor.internal.text.util;

import com.belvovio.editor.internal.rendering.CharSource;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextChars {
    /**
     * Returns 2 for NUL, 4 for tab, CR and space, 1 for LF, 0 for other codes that isWhitespace
     * accepts, and 3 for anything else. For example, U+00A0 gives 0 and 'a' gives 3.
     */
    public static int classify(int ch) {
        switch (ch) {
            case 0:
                return 2;
            case 9:
            case 13:
            case 32:
                return 4;
            case 10:
                return 1;
            default:
                return isWhitespace(ch) ? 0 : 3;
        }
    }

    public static boolean isSpace(int ch) {
        return ch == 32 ? true : isUnicodeSpace(ch);
    }

    public static boolean isZeroWidth(int ch) {
        return ch == 8203 || ch == 8288 || ch == '\uFEFF';
    }

    public static boolean isUnicodeSpace(int ch) {
        // Covers U+2000 through U+200B inclusive, plus U+3000. U+00A0 is not included here and is
        // covered by isNonBreakingSpace instead.
        return ch >= 8192 && ch <= 8203 || ch == 12288;
    }

    public static boolean isNonBreakingSpace(int ch) {
        // Overlaps isUnicodeSpace at U+3000 and isZeroWidth at U+2060 and U+FEFF.
        return ch == 160 || ch == 8239 || ch == 12288 || ch == 8288 || ch == '\uFEFF';
    }

    public static boolean isSpaceOrNbsp(int ch) {
        return ch == 32 || ch == 160;
    }

    public static boolean isWhitespace(int ch) {
        return isSpace(ch) ? true : isNonBreakingSpace(ch);
    }

    public static boolean isNewline(int ch) {
        // Accepts LF, CR, U+0085, U+2028 and U+2029 one code at a time, so a CR LF pair counts as
        // two newlines.
        return ch == 10 || ch == 13 || ch == 133 || ch == 8232 || ch == 8233;
    }

    public static String toHexEntity(int ch) {
        TextBuilder builder = new TextBuilder();
        // Always writes 4 digits, or 6 above U+FFFF, zero-padded and upper case, e.g. 0xE9 gives
        // "&#x00E9;".
        int digitCount = ch > '\uffff' ? 6 : 4;

        // digits are collected least significant first and reversed afterwards
        for (int count = 0; count < digitCount;) {
            // The low nibble becomes '0' to '9' or 'A' to 'F'. For example, 0xE9 emits 9, E, 0, 0,
            // which reverses to "00E9".
            int digit = ch & 15;
            if (digit < 10) {
                builder.append((char) (48 + digit));
            } else {
                builder.append((char) (65 + (digit - 10)));
            }

            ++count;
            ch >>= 4;
        }

        return StringHelper.concat(new String[]{"&#x", new StringBuilder(builder.toString()).reverse().toString(), ";"});
    }

    public static String escapeXml(String text) {
        TextBuilder builder = new TextBuilder();
        // A null text yields an empty string.
        if (text != null) {
            for (int index = 0; index < text.length(); ++index) {
                char ch = text.charAt(index);
                // Only chars 0x20 to 0x7E are written directly. Tabs, newlines and non-ASCII chars
                // become hex entities, one UTF-16 char at a time.
                if (ch >= ' ' && ch < 127) {
                    if (ch == 60) {
                        builder.append("&lt;");
                    } else if (ch == 62) {
                        builder.append("&gt;");
                    } else if (ch == 38) {
                        builder.append("&amp;");
                    } else {
                        builder.append(ch);
                    }
                } else {
                    builder.append(toHexEntity(ch));
                }
            }
        }

        return builder.toString();
    }

    public static boolean sequenceEquals(CharSource first, CharSource second) {
        // Comparing lengths first lets the loop index both sources up to one shared length.
        if (first.length() != second.length()) {
            return false;
        } else {
            int length = first.length();

            for (int index = 0; index < length; ++index) {
                if (first.charAt(index) != second.charAt(index)) {
                    return false;
                }
            }

            return true;
        }
    }
}
