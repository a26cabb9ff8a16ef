/*
 * Reads the body of a CSS escape whose backslash is already consumed and returns the code point as
 * an Integer. The body is one to six hex digits plus one optional trailing whitespace character,
 * or else the single character that follows. A zero, surrogate or out-of-range value gives 0xFFFD,
 * and so does an escape cut off by the end of the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.scanning.ScannerBase;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;

/**
 * A CSS scanner to lex an escaped code point.
 */
public class CodePointScanner extends ScannerBase {

    public CodePointScanner() {
    }

    public Integer scan(final CssParser parser) {

        final CharStream stream = parser.getStream();
        int code = stream.consume();

        if (AsciiCharClass.isHexDigit(code)) {
            final int s = stream.getIndex();

            // The first digit is already consumed, so at most five more are taken; for 1234567 the
            // 7 stays in the stream.
            for (byte n = 5; AsciiCharClass.isHexDigit(stream.peekNext()) && (n & 0xFF) > 0; --n) {
                stream.consume();
            }

            final int e = stream.getIndex();

            // The whitespace is consumed only after e is recorded, so it ends the escape without
            // entering the parsed digits.
            if (AsciiCharClass.isWhitespace(stream.peekNext())) {
                stream.consume();
            }

            code = Int32Helper.parse(stream.substring(s, e), 515);

            // invalid code points become the replacement character
            if (code == 0 || AsciiCharClass.isSurrogate(code) || code > 1114111) {
                return 0xFFFD;
            }
        } else if (code == -1) {
            return 0xFFFD;
        }

        // A character that is not a hex digit comes back as itself, so an escaped ';' yields ';'.
        return code;
    }

    @Override
    public Object scanToken(CssParser sharedQualifier) {
        return scan(sharedQualifier);
    }

}
