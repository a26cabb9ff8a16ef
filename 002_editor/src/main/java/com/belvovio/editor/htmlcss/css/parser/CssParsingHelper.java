/*
 * Static routines that scan CSS text from a CssCharReader, starting at its current position.
 * readIdentifier collects identifier characters and hands escape sequences to readEscape, which
 * turns one escape into a single char. readNumber first measures a signed number with optional
 * fraction and exponent, then parses the measured span into a NumericValue. skipToCloseParen
 * discards input up to a closing parenthesis.
 */
package com.belvovio.editor.htmlcss.css.parser;

import com.belvovio.editor.htmlcss.css.datatypes.NumericValue;
import com.belvovio.editor.htmlcss.utils.SourceSpan;
import com.belvovio.editor.htmlcss.utils.StringBuilderHelper;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.System.UInt32Extensions;

/**
 * CSS parsing helper class
 *
 */
public class CssParsingHelper {
    public static char readEscape(CssCharReader source) {
        final char firstChar = source.consumeChar();
        if (firstChar == '\uffff') {
            return '\ufffd';
        }
        if (!CssCharacters.isHexDigit(firstChar)) {
            return firstChar;
        }

        // If we've reached this point, we're a hex escape.
        // Consume up to five more hex digits
        final msStringBuilder _sb = StringBuilderHelper.create(10);
        _sb.append(firstChar);

        // With the first digit this caps the escape at six hex digits; the first non-hex char is
        // handed back with rewind(1).
        for (int i = 1; i <= 5; i++) {
            final char nextChar = source.consumeChar();
            if (CssCharacters.isHexDigit(nextChar)) {
                _sb.append(nextChar);
            } else {
                source.rewind(1);
                break;
            }
        }

        // One whitespace after the digits belongs to the escape, so for 41 followed by a space,
        // both digits and the space are consumed.
        if (CssCharacters.isWhitespace(source.peekCurrentChar())) {
            source.consumeChar();
        }

        long code = UInt32Extensions.parse(_sb.toString(), 512);
        // Zero, out-of-range and surrogate code points are replaced
        if ((code & 0xffffffffL) != 0L && (code & 0xffffffffL) <= 1114111L
                && ((code & 0xffffffffL) < 55296L || (code & 0xffffffffL) > 57343L)) {
            return (char) (int) code;
        }

        return '\ufffd';
    }


    public static String readIdentifier(CssCharReader source) {
        msStringBuilder result = StringBuilderHelper.create();
        do {
            char nextChar = source.consumeChar();
            // Identifier chars are appended as they are; otherwise a valid escape (this char plus
            // the next) is decoded by readEscape, and any other char is pushed back so the caller
            // reads it next.
            if (CssCharacters.isIdentChar(nextChar)) {
                result.append(nextChar);
            } else {
                if (CssEscapes.isValidEscape(nextChar, source.peekCurrentChar())) {
                    result.append(readEscape(source));
                } else {
                    source.rewind(1);
                    break;
                }
            }
        } while (!source.isEof());

        String stringValue = StringBuilderHelper.toText(result);
        return (stringValue);
    }


    /** Reads a <code>NumericValue</code> from the input reader */
    public static NumericValue readNumber(CssCharReader source) {
        // startPos is the last consumed index or -1, so startPos + 1 below is the number's first
        // char, sign included.
        final int startPos = source.getCurrentPosition();

        /** An optional + or - */
        boolean isInteger = true;
        // The sign is stored as a code (1 when absent, 2 for '+', 3 for '-'), while the sign char
        // itself stays inside the parsed span.
        byte signum = 1;
        char nc = source.peekCurrentChar();
        if (nc == '+') {
            signum = 2;
            source.consumeChar();
        } else if (nc == '-') {
            signum = 3;
            source.consumeChar();
        }

        /** An optional int part */
        nc = source.peekCurrentChar();
        while (CssCharacters.isDigit(nc)) {
            source.consumeChar();
            nc = source.peekCurrentChar();
        }

        /** An optional decimal point followed by a float part */
        nc = source.peek(1);
        char nnc = source.peek(2);
        if (nc == '.' && CssCharacters.isDigit(nnc)) {
            source.advance(2);
            isInteger = false;

            nc = source.peekCurrentChar();
            while (CssCharacters.isDigit(nc)) {
                source.consumeChar();
                nc = source.peekCurrentChar();
            }
        }

        /** An optional exponent part */
        nc = source.peek(1);
        nnc = source.peek(2);
        char nnnc = source.peek(3);
        // An exponent needs e or E then a digit, optionally after a sign: for 12.5e-3 all of e-3
        // is consumed, but in 1em the e stays unread and 1 is parsed as an integer.
        if (nc == 'E' || nc == 'e') {
            if ((nnc == '-' || nnc == '+') && CssCharacters.isDigit(nnnc)) {
                source.advance(3);
                isInteger = false;
            } else if (CssCharacters.isDigit(nnc)) {
                source.advance(2);
                isInteger = false;
            }

            nc = source.peekCurrentChar();
            while (CssCharacters.isDigit(nc)) {
                source.consumeChar();
                nc = source.peekCurrentChar();
            }
        }

        final int endPos = source.getCurrentPosition();

        final SourceSpan _span = SourceSpan.create(source.getSource(), startPos + 1, endPos);

        new NumericValue();
        NumericValue number = null;
        if (isInteger) {
            final int[] resultInt = new int[]{0};
            boolean parsed = Int32Extensions.tryParse(_span.getValue(), 7, CultureInfo.getInvariantCulture(), resultInt);
            if (!parsed) {
                throw new InvalidOperationException(StringExtensions.format("Internal error - cannot properly parse a string '{0}' to the Integer number",
                        _span.getValue()));
            }
            number = NumericValue.of(resultInt[0], _span, (byte) signum);
        } else {
            final float[] resultFloat = new float[]{0};
            boolean parsed = SingleExtensions.tryParse(_span.getValue(), 167, CultureInfo.getInvariantCulture(), resultFloat);
            if (!parsed) {
                throw new InvalidOperationException(StringExtensions.format("Internal error - cannot properly parse a string '{0}' to the Float number",
                        _span.getValue()));
            }
            number = NumericValue.of(resultFloat[0], _span, (byte) signum);
        }

        return number;
    }


    /** Reads from the input reader and stops after the first unescaped close paren (`)`) */
    public static void skipToCloseParen(CssCharReader source) {
        if (source.isEof()) /* nothing to read, just exit */ {
            return;
        }

        char nc = source.consumeChar();
        // The loop stops on a consumed ')' or the end marker; when a char and the next one form a
        // valid escape, readEscape consumes the escape before scanning goes on.
        while (!source.isEof()) {
            if (nc == '\uffff' || nc == ')') {
                return;
            }

            char peek1 = source.peek(1);
            if (CssEscapes.isValidEscape(nc, peek1)) {
                // It's an escaped character, skip
                CssParsingHelper.readEscape(source);
                continue;
            }

            nc = source.consumeChar();
        }
    }
}
