/*
 * Lexes a CSS string body after its opening quote and returns a string token once the matching
 * quote is found. If the stream ends or a raw newline appears first, it reports an error to the
 * parser state and returns a bad-string token instead. Backslash escapes are decoded through the
 * parser's escape scanner, and a backslash before a newline continues the string onto the next
 * line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssException;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.css3.Token;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.scanning.ScannerBase;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;

/**
 * A CSS scanner to lex a string token where special characters need to be escaped.
 */
public class StringScanner extends ScannerBase {

    /**
     * Always closes on a double quote; scanUntil handles strings opened with any other quote
     * character.
     */
    public Node2 scan(final CssParser parser) {
        final int quote = '"';

        return scanUntil(parser, quote);
    }

    public Node2 scanUntil(final CssParser parser, final int quote) {
        final CharStream stream = parser.getStream();
        final int start = stream.getIndex();
        final int line = stream.getLine();
        final int column = stream.getColumn();
        final ManagedStringBuilder result = new ManagedStringBuilder();

        while (true) {
            int cur = stream.consume();

            if (cur == quote) {
                return Token.stringToken(result.toString(), line, column, start, stream.getIndex());
            }

            if (cur == -1) {
                parser.getState().report(new CssException("Unexpected end of stream."));
                return Token.badStringToken(result.toString(), line, column, start, stream.getIndex());
            }

            if (AsciiCharClass.isNewline(cur)) {
                parser.getState().report(new CssException(StringUtil.format("Invalid character '{0}' at '{1},{2}.'",
                        new Object[]{(char) stream.getColumn(), stream.getColumn(), stream.getLine()})));
                // The newline is pushed back so that it is left for the next scan rather than
                // swallowed by the bad string.
                stream.rewind();
                return Token.badStringToken(result.toString(), line, column, start, stream.getIndex());
            }

            if (cur == '\\') {
                final int next = stream.peekNext();
                // A backslash at the end of the stream adds nothing; the next consume returns -1,
                // and the string then ends as a bad string.
                if (next == -1) {
                    continue;
                }
                if (AsciiCharClass.isNewline(next)) {
                    stream.consume();
                    continue;
                }
                // When the pair is not a valid escape, the backslash is dropped and the following
                // character is read on the next pass.
                if (AsciiCharClass.isValidEscape(cur, next)) {
                    result.append((char) CssParser.escapeState.scan(parser).intValue());
                }
                continue;
            }

            result.append((char) cur);
        }
    }

    @Override
    public Object scanToken(CssParser sharedQualifier) {
        return scan(sharedQualifier);
    }

}
