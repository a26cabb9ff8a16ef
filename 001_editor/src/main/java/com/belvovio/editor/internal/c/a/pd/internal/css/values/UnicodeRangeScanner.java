/*
 * Lexes a unicode-range body into a token whose text covers the source range. The token's line
 * field carries the lower bound and its char-position field carries the upper bound. Up to six hex
 * digits are read first, then '?' wildcards fill any remaining places. With wildcards the bounds
 * come from the pattern; otherwise they come from the digits and an optional '-' followed by a
 * second run of up to six hex digits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.css3.Token;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.scanning.ScannerBase;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;

/**
 * A CSS scanner to lex a range of unicode characters.
 */
public class UnicodeRangeScanner extends ScannerBase {

    public Node2 scan(final CssParser parser) {
        final CharStream stream = parser.getStream();

        // Start and column both step back one, so the token also covers the one character consumed
        // before this scanner ran.
        final int start = stream.getIndex() - 1;
        final int line = stream.getLine();
        final int column = stream.getColumn() - 1;

        // Unfilled slots keep the zero char that Java puts in a new array, and the loops below
        // treat that char as the end of the digits.
        final char[] digits = new char[6];

        int num = 0;

        while ((num < 6) && AsciiCharClass.isHexDigit(stream.peekNext())) {
            digits[num++] = (char) stream.consume();
        }

        boolean hasWildcard = false;
        while (num < 6 && stream.peekNext() == '?') {
            digits[num++] = (char) stream.consume();
            hasWildcard = true;
        }

        final ManagedStringBuilder min = new ManagedStringBuilder(digits.length);
        final ManagedStringBuilder max = new ManagedStringBuilder(digits.length);

        // For '4??', min becomes '400' and max becomes '4FF'; a range with wildcards takes no '-'
        // part.
        if (hasWildcard) {
            // each '?' spans 0 to F in its position
            for (final char digit : digits) {
                if ('\0' == digit) {
                    break;
                }
                else if ('?' == digit) {
                    min.append('0');
                    max.append('F');
                }
                else {
                    min.append(digit);
                    max.append(digit);
                }
            }

            final Token.UnicodeRangeToken token = Token.unicodeRangeToken(stream.substring(start, stream.getIndex()), line, column, start, stream.getIndex());
            token.setLine(Int32Helper.parse(min.toString(), 515));
            token.setCharPositionInLine(Int32Helper.parse(max.toString(), 515));
            return token;
        }

        for (final char digit : digits) {
            if ('\0' == digit) {
                break;
            }
            min.append(digit);
        }

        int minCode = Int32Helper.parse(min.toString(), 515);

        int maxCode = minCode;

        // The '-' is taken only when a hex digit follows it, so '41-' leaves the '-' unread and
        // max equals min.
        if ('-' == stream.charAt(1) && AsciiCharClass.isHexDigit(stream.charAt(2))) {
            stream.consume();

            // Each of the six passes peeks again, so a character that is not a hex digit stops all
            // further appends without being consumed.
            for (int i = 0; i < 6; i++) {
                if (AsciiCharClass.isHexDigit(stream.peekNext())) {
                    max.append((char) stream.consume());
                }
            }

            maxCode = Int32Helper.parse(max.toString(), 515);
        }

        final Token.UnicodeRangeToken token = Token.unicodeRangeToken(stream.substring(start, stream.getIndex()), line, column, start, stream.getIndex());
        token.setLine(minCode);
        token.setCharPositionInLine(maxCode);
        return token;
    }

    @Override
    public Object scanToken(CssParser sharedQualifier) {
        return scan(sharedQualifier);
    }

}
