/*
 * Parses a signed decimal integer at the start of the text and returns it as a lookup result, or
 * an empty result when no digit follows the optional sign. Any characters after the digits are
 * ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.values2.LookupResult;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Provider;
import com.belvovio.editor.internal.c.a.pd.internal.values2.TextScanner;

/**
 * Integer parser.
 */
public class IntegerParser implements Provider<Integer> {
    @Override
    public LookupResult<Integer> get(String text) {
        final TextScanner scanner = new TextScanner(text);
        boolean positive = true;
        
        int c;        
        // Leading whitespace is skipped first.
        do {
            c = scanner.consume();
        } while (c != -1 && CharUtils.isWhitespace(c));
        
        if (c == -1) {
            return LookupResult.empty(Integer.class);
        }
        
        // A sign with nothing after it, such as "-", gives an empty result, and so does a sign
        // followed by a non-digit.
        if (c == '-') {
            positive = false;
            c = scanner.consume();
            if (c == -1) {
                return LookupResult.empty(Integer.class);
            }
        } else if (c == '+') {
            c = scanner.consume();
            if (c == -1) {
                return LookupResult.empty(Integer.class);
            }
        }
        
        if (!CharUtils.isDigit(c)) {
            return LookupResult.empty(Integer.class);
        }
        
        int result = 0;
        do {
            result = result * 10 + (c - '0');
            c = scanner.consume();
        } while (c != -1 && CharUtils.isDigit(c));

        // The sign is applied only after all digits are read, so " -42x" gives -42.
        if (!positive) {
            result = 0 - result;
        }

        return LookupResult.of(result, Integer.class);
    }
}
