/*
 * Sorts a single token string into one of the TokenType categories by running a fixed sequence of
 * shape checks, where the first check that succeeds decides the category.
 */
package com.belvovio.editor.internal.c.a.i.internal.tokens;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;

/**
 * Determines the type of a <code>PostScript</code> token.
 */
public final class TokenClassifier {

    private TokenClassifier() {
    }

    /**
     * Gets the <code>PostScript</code> token type of the specified token.
     *
     * @param token A <code>PostScript</code> token.
     * @return The <code>TokenType</code> value, which indicates the type to which the specified token belongs.
     */
    public static byte classify(String token) {
        // Null or empty input throws, which is what lets the private checks below read charAt(0)
        // without a length test.
        if (StringHelper.isNullOrEmpty(token)) {
            throw new ArgumentException("token");
        }

        // The order decides ties. "(12)" is STRING before the number test runs, "12" is NUMBER,
        // "16#FF" fails the number test and reaches RADIX_NUMBER, and "<<" falls through every
        // test to NAME.
        if (isGroupStart(token)) {
            return TokenType.STRING;
        } else if (isNumber(token)) {
            return TokenType.NUMBER;
        } else if (isRadixNumber(token)) {
            return TokenType.RADIX_NUMBER;
        } else if (isProcedure(token)) {
            return TokenType.PROCEDURE;
        }

        return TokenType.NAME;
    }

    private static boolean isGroupStart(String token) {
        if ("<<".equals(token)) {
            return false;
        }

        char startSymbol = token.charAt(0);
        return startSymbol == '(' || startSymbol == '<';
    }

    private static boolean isNumber(String token) {
        final double[] number = {0};
        // The parsed value is discarded and only success counts. The invariant culture is used so
        // that the machine's locale does not change the outcome.
        return DoubleParser.tryParse(token, 1 | 2 | 4 | 8 | 16 | 32 | 64 | 128 | 256, CultureInfo2.getInvariantCulture(), number);
    }

    private static boolean isRadixNumber(String token) {
        return RegexUtil.isMatch(token, "^\\w+#\\w+$");
    }

    private static boolean isProcedure(String token) {
        return token.charAt(0) == '{';
    }
}
