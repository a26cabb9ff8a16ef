/*
 * Lexes what follows a '#' already consumed from the stream. The result is either a hash token
 * whose text comes from the parser's identifier scanner, or a one-character delimiter token when
 * neither a name character nor a valid escape comes next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.css3.Token;
import com.belvovio.editor.internal.c.a.pd.internal.scanning.ScannerBase;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;

/**
 * A CSS scanner for hash tokens; yields a delimiter token when no name follows.
 */
public class EscapeScanner extends ScannerBase {

    public Node2 scan(final CssParser parser) {
        final CharStream stream = parser.getStream();
        final int cur = stream.charAt(1);
        final int next = stream.charAt(2);

        // For '# a' the space fails both tests, so '#' comes back as a delimiter whose start and
        // end are the same index.
        if (!AsciiCharClass.isNameChar(cur) && !AsciiCharClass.isValidEscape(cur, next)) {
            return Token.delimToken((char) stream.charAt(0), stream.getLine(), stream.getColumn(), stream.getIndex(), stream.getIndex());
        }

        final Token.HashToken hash = Token.hashToken("", stream.getLine(), stream.getColumn(), stream.getIndex(), stream.getIndex());

        // Hash type 1 is set only when the next three characters could start an identifier, so
        // '#1a' keeps the default type while '#a1' gets 1.
        if (AsciiCharClass.startsIdentifier(cur, next, stream.charAt(3))) {
            hash.setHashType((byte) 1);
        }

        hash.setText(CssParser.identState.scan(parser));
        hash.setIndex(stream.getIndex());
        return hash;
    }

    @Override
    public Object scanToken(CssParser sharedQualifier) {
        return scan(sharedQualifier);
    }

}
