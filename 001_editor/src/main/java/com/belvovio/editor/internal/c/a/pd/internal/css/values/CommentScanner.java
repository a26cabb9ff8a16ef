/*
 * Lexes a CSS comment body by consuming characters until a '*' whose next character is '/', or
 * until the stream ends. It returns a comment token that spans from the index where scanning began
 * to the position after the last consumed character, tagged with the starting line and column.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.css3.Token;
import com.belvovio.editor.internal.c.a.pd.internal.scanning.ScannerBase;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;

/**
 * A CSS scanner to lex css comments (/*...* /).
 */
public class CommentScanner extends ScannerBase {
    public Node2 scan(final CssParser parser) {
        final CharStream stream = parser.getStream();
        final int start = stream.getIndex();
        final int line = stream.getLine();
        final int column = stream.getColumn();
        int cur;

        for (;;) {
            cur = stream.consume();

            // the comment ends at "*/" or at the end of the stream
            if (cur != -1) {
                if ('*' != cur || '/' != stream.charAt(1)) {
                    continue;
                }
                stream.consume();
            }

            // Reaching the end of the stream still yields an ordinary comment token, and no error
            // is reported.
            return Token.commentToken(stream.substring(start, stream.getIndex()), line, column, start, stream.getIndex());
        }
    }

    @Override
    public Object scanToken(CssParser sharedQualifier) {
        return scan(sharedQualifier);
    }
}
