/*
 * Decides where parsing goes right after the host, choosing the path, query or fragment state from
 * the current character.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class UrlPathState extends UrlParseState {
    @Override
    public void handle(UrlParser parser, TextCursor textCursor) {
        if (parser.getTarget().isSpecial()) {
            // A backslash is accepted as a separator for special schemes, but the message is still
            // appended.
            if (textCursor.currentChar() == '\\')
                parser.appendText("Unexpected symbol during url parsing.");

            parser.setAction(pathState);

            // A character that is not a separator is stepped back so pathState reads it as the
            // first path character.
            if (!AsciiCharClass.matchesEither(textCursor.currentChar(), '/', '\\'))
                textCursor.movePrevious();
        }

        else if (parser.getMode() == null && textCursor.currentChar() == (char) '?') {
            // Without a mode, '?' starts an empty query and '#' an empty fragment. At end of input
            // neither branch applies, so the state does not change.
            parser.getTarget().query = StringUtil.Empty;
            parser.setAction(queryState);
        } else if (parser.getMode() == null && textCursor.currentChar() == (char) '#') {
            parser.getTarget().fragment = StringUtil.Empty;
            parser.setAction(fragmentState);
        } else if (!textCursor.isAtEnd()) {
            parser.setAction(pathState);
            if (textCursor.currentChar() != '/')
                textCursor.movePrevious();
        }
    }
}
