/*
 * Reads a non-negative number at the start of the text and wraps it in a FloatValue lookup result,
 * or returns an empty result when no number starts there. One TextScanner is read a character at a
 * time, with -1 marking the end, and each stage either returns or passes the current character on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.values2.FloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.values2.LookupResult;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Provider;
import com.belvovio.editor.internal.c.a.pd.internal.values2.TextScanner;

/**
 * Parser for CSS lengths.
 */
public class CssLengthParser implements Provider {

    @Override
    public LookupResult get(String text) {
        final TextScanner scanner = new TextScanner(text);
        int c;
        // Leading whitespace is skipped, so an empty or all-whitespace text gives an empty result.
        do {
            c = scanner.consume();
        } while (c != -1 && CharUtils.isWhitespace(c));
        if (c == -1) {
            return LookupResult.empty(FloatValue.class);
        }
        // Only a plus sign is allowed; a leading '-' fails the digit check below, so "-5" gives an
        // empty result.
        if (c == '+') {
            c = scanner.consume();
            if (c == -1) {
                return LookupResult.empty(FloatValue.class);
            }
        }
        if (!CharUtils.isDigit(c)) {
            return LookupResult.empty(FloatValue.class);
        }
        int result = 0;
        // Digits build the value in base 10 and reading stops at the first non-digit, so "12px"
        // gives 12.
        do {
            result = result * 10 + (c - '0');
            c = scanner.consume();
        } while (c != -1 && CharUtils.isDigit(c));
        if (c == -1) {
            return LookupResult.of(new FloatValue(result), FloatValue.class);
        }
        if (c == '.') { // numbers such as .25 are not supported
            c = scanner.consume();
            if (c == -1 || !CharUtils.isDigit(c)) {
                return LookupResult.of(new FloatValue(result), FloatValue.class);
            }
            int div = 1;
            do {
                div *= 10;
                result += (c - '0') / div;
                c = scanner.consume();
                if (c == -1) {
                    return LookupResult.of(new FloatValue(result), FloatValue.class);
                }
            } while (CharUtils.isDigit(c));
        }
        // Only a percent sign directly after the number, as in "50%", passes true to FloatValue;
        // "50 %" keeps the plain form.
        if (c == '%') {
            return LookupResult.of(new FloatValue(result, true), FloatValue.class);
        }
        return LookupResult.of(new FloatValue(result), FloatValue.class);
    }
}
