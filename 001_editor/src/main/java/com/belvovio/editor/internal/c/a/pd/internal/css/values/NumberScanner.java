/*
 * Lexes a CSS number: an optional sign, digits, an optional fraction and an optional exponent,
 * each appended to a pooled builder as it is consumed. The lexeme is parsed into a BitMath and
 * returned in a Triple together with the raw text and a type byte. Characters that do not fit,
 * such as a unit, stay in the stream for the caller.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.StringBuilderPool;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.StringBuilderPools;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Triple;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scanning.ScannerBase;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;

/**
 * A CSS scanner to lex a number token.
 */
public class NumberScanner extends ScannerBase {

    public Triple<BitMath, String, Byte> scan(final CssParser parser) {
        final CharStream stream = parser.getStream();
        final StringBuilderPool.Lease lease = StringBuilderPools.shared().lease();
        try {
            final ManagedStringBuilder lexeme = (ManagedStringBuilder) lease.get();
            // 3 for an integer lexeme, 4 once a fraction or exponent is read
            int type = 3;

            // charAt(1) peeks at the next unconsumed character, and the sign is consumed only
            // after that check, so a lexeme never begins with more than one sign.
            final int sign = stream.charAt(1);
            if (('+' == sign) || ('-' == sign)) {
                lexeme.append((char) stream.consume());
            }

            while (AsciiCharClass.isDigit(stream.peekNext()))
            {
                lexeme.append((char) stream.consume());
            }

            final int peek0 = stream.charAt(1);
            final int peek1 = stream.charAt(2);

            // A '.' is taken only together with a digit after it, so for '1.px' the lexeme is '1',
            // the type stays 3 and '.' is left unread.
            if (('.' == peek0) && AsciiCharClass.isDigit(peek1)) {
                lexeme.append((char) stream.consume());
                lexeme.append((char) stream.consume());

                while (AsciiCharClass.isDigit(stream.peekNext()))
                {
                    lexeme.append((char) stream.consume());
                }

                type = 4;
            }

            final int exp0 = stream.charAt(1);
            final int exp1 = stream.charAt(2);
            final int exp2 = stream.charAt(3);

            // An exponent needs a digit right after 'e', or a sign and then a digit; for '3em' the
            // 'm' fails both tests, so the lexeme stays '3' and 'em' remains as the unit.
            if ((('e' == exp0) || ('E' == exp0)) && AsciiCharClass.isDigit(exp1))
            {
                lexeme.append((char) stream.consume());
                lexeme.append((char) stream.consume());

                while (AsciiCharClass.isDigit(stream.peekNext()))
                {
                    lexeme.append((char) stream.consume());
                }

                type = 4;
            }
            else if ((('e' == exp0) || ('E' == exp0)) && (('+' == exp1) || ('-' == exp1)) && AsciiCharClass.isDigit(exp2)) {
                lexeme.append((char) stream.consume());
                lexeme.append((char) stream.consume());
                lexeme.append((char) stream.consume());

                while (AsciiCharClass.isDigit(stream.peekNext()))
                {
                    lexeme.append((char) stream.consume());
                }

                type = 4;
            }

            // For '-12.5e+3px' the lexeme is '-12.5e+3' with type 4, and 'px' is left in the
            // stream.
            final String rep = lexeme.toString();

            BitMath number = BitMath.parse(rep, 511, DomConstants.NUMBER_STYLES).normalize();

            // integer lexemes are compared against the Int32 bounds
            if (type == 3) {
                if (BitMath.lessThanOrEqual(number, TypeHelper.castToType(Integer.valueOf(Integer.MIN_VALUE), 9))) {
                    TypeHelper.castIntToType(Integer.MIN_VALUE, 9).setFrom(number);
                } else if (BitMath.greaterThanOrEqual(number, TypeHelper.castToType(Integer.valueOf(Integer.MAX_VALUE), 9))) {
                    TypeHelper.castIntToType(Integer.MAX_VALUE, 9).setFrom(number);
                }
            }

            // The raw lexeme is returned beside the parsed value, so callers keep the exact source
            // text of the number.
            return new Triple<>(number.normalize(), rep, (byte) type);
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    @Override
    public Object scanToken(CssParser sharedQualifier) {
        return scan(sharedQualifier);
    }

}
