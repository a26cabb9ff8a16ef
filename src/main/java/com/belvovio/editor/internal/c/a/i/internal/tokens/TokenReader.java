package com.belvovio.editor.internal.c.a.i.internal.tokens;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.asciitext.Ascii85Text;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.asciitext.AsciiHexDecoder;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.NumberStyles;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.NameObject;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.tokenvalues.RadixNumberToken;

/**
 * Reads the values of <code>PostScript</code> tokens.
 */
public final class TokenReader {

    private static final String TOKEN_NAME = "token";
    private static final String SLASH = "/";

    private TokenReader() {
    }

    /**
     * Reads <code>PostScript</code> string.
     *
     * @param token The token.
     * @return <code>PostScript</code> string.
     */
    public static String readString(String token) {
        if (StringHelper.isNullOrEmpty(token)) {
            throw new ArgumentException(TOKEN_NAME);
        }

        String[] result = {null};
        if (Ascii85Text.tryDecodeAscii85(token, result) ||
                AsciiHexDecoder.tryDecodeAsciiHex(token, result)) {
            return result[0];
        }

        // If neither encoded form matched, the token is read as a parenthesized literal and its
        // first and last characters are dropped, e.g. "(a\)b)" gives "a)b". A token shorter than
        // two characters makes substring throw.
        return unescape(token.substring(1, token.length() - 1));
    }

    /**
     * Only "\(" and "\)" are translated. Any other backslash, including a trailing one, is copied
     * unchanged.
     */
    private static String unescape(String text) {
        // When there is nothing to unescape, the same string is returned.
        if (!text.contains("\\")) {
            return text;
        }

        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char symbol = text.charAt(i);
            if (symbol == '\\' && i + 1 < text.length()) {
                char next = text.charAt(i + 1);
                if (next == '(' || next == ')') {
                    symbol = next;
                    i++;
                }
            }

            result.append(symbol);
        }

        return result.toString();
    }

    /**
     * Reads <code>PostScript</code> name.
     *
     * @param token The token.
     * @return <code>PostScript</code> name.
     */
    public static NameObject readName(String token) {
        if (StringHelper.isNullOrEmpty(token)) {
            throw new ArgumentException(TOKEN_NAME);
        }

        int length = token.length();
        // Every slash is removed, not only the leading ones.
        token = StringHelper.replace(token, SLASH, StringHelper.EMPTY);

        // The number of removed slashes tells how the name is evaluated.
        int count = length - token.length();
        // The second argument is true when no slash was present, and the third is true when
        // exactly two were. For example, "//abc" yields "abc" with count 2, while "/abc" makes
        // both arguments false.
        return new NameObject(token, count == 0, count == 2);
    }

    /**
     * Reads <code>PostScript</code> number.
     *
     * @param token The token.
     * @return <code>PostScript</code> number.
     */
    public static double readNumber(String token) {
        if (StringHelper.isNullOrEmpty(token)) {
            throw new ArgumentException(TOKEN_NAME);
        }

        // Double.parseDouble throws NumberFormatException for text it cannot parse, so this
        // expects a token already classified as NUMBER.
        return Double.parseDouble(token);
    }

    /**
     * Reads <code>PostScript</code> radix number.
     *
     * @param token The token.
     * @return <code>PostScript</code> radix number.
     */
    public static RadixNumberToken readRadixNumber(String token) {
        if (StringHelper.isNullOrEmpty(token)) {
            throw new ArgumentException(TOKEN_NAME);
        }

        int index = StringHelper.indexOf(token, "#");
        // "16#FF" gives radix 16 and digits "FF". The digits are kept as text and are not
        // converted here.
        int radix = Int32Extensions.parse(StringHelper.substring(token, 0, index), NumberStyles.Integer, CultureInfo.getInvariantCulture());
        String number = StringHelper.substringFrom(token, index + 1);

        return new RadixNumberToken(radix, number);
    }

    /**
     * Reads <code>PostScript</code> procedure.
     *
     * @param token The token.
     * @return The procedure body without the enclosing braces.
     */
    public static String readProcedure(String token) {
        if (StringHelper.isNullOrEmpty(token)) {
            throw new ArgumentException(TOKEN_NAME);
        }

        // The token must begin with '{' and end with '}'. Only those two outer characters are
        // dropped, so the braces of nested procedures stay in the body.
        return StringHelper.substring(token, 1, token.length() - 2);
    }
}
