/*
 * Normalizes and percent-encodes URL values taken from style text. extractUrl trims the input,
 * removes a url(...) wrapper and then one pair of matching single or double quotes. encodeUrl runs
 * extractUrl first, then walks the result character by character: it keeps existing %XX escapes
 * and reserved and unreserved characters, and turns each other character into %XX escapes of its
 * bytes in the default text encoding.
 */
package com.belvovio.editor.internal.layout.values;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.text.util.Substrings;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * URL utilities.
 */
public class UrlUtils {
    /**
     * Reserved characters are left unescaped by encodeUrl; together with '#' they are
     * ",;:$&+=?/[]@".
     */
    private static final String RESERVED_CHARS = StringHelper.concat(new String[] { ",;:$&+=", "?/[]@" }); //$NON-NLS-1$ //$NON-NLS-2$
    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Extract URL from `url' tag.
     *
     * @param input the input.
     * @return the URL.
     */
    public static String extractUrl(String input) {
        String result = StringHelper.trim(input);
        // Only input that starts with "url(" and contains a closing parenthesis is unwrapped; any
        // other input comes back just trimmed.
        if (StringHelper.startsWith(result, "url(") && StringHelper.indexOf(result, ")") != -1) { //$NON-NLS-1$ //$NON-NLS-2$
            // The end index is the last ')', so nested parentheses stay in the value. Example: "
            // url( 'a.png' ) " becomes "'a.png'" here and "a.png" after the quote check below.
            result = StringHelper.trim(Substrings.substring(result, 4, StringHelper.lastIndexOf(result, ")"))); //$NON-NLS-1$
            // Quotes are removed only when both ends carry the same kind, so a value like "'a.png"
            // keeps its single quote.
            if (StringHelper.startsWith(result, "'") && StringHelper.endsWith(result, "'")) { //$NON-NLS-1$ //$NON-NLS-2$
                result = Substrings.substring(result, 1, result.length() - 1);
            } else if (StringHelper.startsWith(result, "\"") && StringHelper.endsWith(result, "\"")) { //$NON-NLS-1$ //$NON-NLS-2$
                result = Substrings.substring(result, 1, result.length() - 1);
            }
        }

        return result;
    }

    private static boolean isDigit(char c) {
        return (c >= '0' && c <= '9');
    }

    private static boolean isAlpha(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    private static boolean isHexDigit(char c) {
        return (c >= '0' && c <= '9')
                || (c >= 'A' && c <= 'F')
                || (c >= 'a' && c <= 'f');
    }

    private static boolean isReserved(char c) {
        if (StringHelper.indexOf(RESERVED_CHARS, c) >= 0) {
            return true;
        }

        if ('#' == c) {
            return true;
        }

        return false;
    }

    private static boolean isUnreserved(char c) {
        if (isDigit(c) || isAlpha(c)) {
            return true;
        }

        if (StringHelper.indexOf("_-!.~\'()*", c) >= 0) { //$NON-NLS-1$
            return true;
        }

        return false;
    }

    private static void appendEncodedByte(TextBuilder2 builder, byte b) {
        // The high nibble is written first, then the low one; masking with 0x0F keeps each table
        // index within 0 to 15.
        builder.append('%').append(HEX_DIGITS[(TypeHelper.toInt(Byte.valueOf(b), 6) >> 4) & 0x00F])
                .append(HEX_DIGITS[(TypeHelper.toInt(Byte.valueOf(b), 6) >> 0) & 0x00F]);
    }

    /**
     * Encode URL.
     *
     * @param input the input.
     * @return the URL.
     */
    public static String encodeUrl(String input) {
        String extracted = UrlUtils.extractUrl(input);
        TextBuilder2 builder = new TextBuilder2();
        int length = extracted.length();
        for (int index = 0; index < length; ++index) {
            char current = extracted.charAt(index);
            // Keep an existing percent-escape as it is
            if ('%' == current && (index < (length - 2))
                    && isHexDigit(extracted.charAt(index + 1))
                    && isHexDigit(extracted.charAt(index + 2))) {
                builder.append(current);
            } else if (isReserved(current) || isUnreserved(current)) {
                builder.append(current);
            } else {
                try {
                    // A character may map to several bytes, and each byte gets its own escape; a
                    // character whose single byte is 0x20 becomes "%20".
                    byte[] bytes = TextEncodings.getDefault().getBytes(CharHelper.toString(current));
                    for (byte b : bytes) {
                        appendEncodedByte(builder, b);
                    }
                } catch (UnsupportedOperationException e) {
                    throw e;
                }
            }
        }

        return builder.toString();
    }
}
