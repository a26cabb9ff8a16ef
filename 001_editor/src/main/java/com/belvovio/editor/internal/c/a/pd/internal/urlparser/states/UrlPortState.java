/*
 * Reads the decimal port digits that follow the host. Once a delimiter, end of input or a mode is
 * reached, it validates and stores the port, then passes control to the path state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.urls.SpecialSchemes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class UrlPortState extends UrlParseState {
    @Override
    public void handle(UrlParser parser, TextCursor textCursor) {
        // Append current symbol
        if (AsciiCharClass.isDigit(textCursor.currentChar()))
            parser.runTokenizer(textCursor);

        // end of input, slash, question mark, hash, backslash for special schemes, or state override
        else if (textCursor.isAtEnd() ||
                AsciiCharClass.matchesAny(textCursor.currentChar(), '/', '?', '#') ||
                (parser.getTarget().isSpecial() && textCursor.currentChar() == '\\') ||
                parser.getMode() != null) {
            int port;

            // if buffer is not empty
            if (!parser.isEmpty()) {
                // Only digits are buffered here, so base-10 conversion gives the port. For
                // example, "8080" becomes 8080 and passes the range check.
                port = Convert2.toInt32(parser.toText(), 10);

                // port out of range
                if (port > 65535) {

                    parser.appendText("Unexpected symbol during url parsing.");
                    parser.reset();
                    return;
                }

                // A port that SpecialSchemes.isDefaultPort reports as the scheme's default is
                // stored as null.
                if (SpecialSchemes.isDefaultPort(parser.getTarget().scheme, port))
                    parser.getTarget().port = null;
                else
                    parser.getTarget().port = Integer.valueOf(port);

                parser.clearBuffer();
            }

            // An empty buffer leaves the port unchanged. With a mode set, the parser finishes
            // here.
            if (parser.getMode() != null) {
                parser.markDone();
                return;
            }

            parser.setAction(urlPathState);
            // Stepping back makes the delimiter the first character urlPathState sees.
            textCursor.movePrevious();
        } else {
            // Any other character is invalid in a port, so the message is appended and parsing
            // resets.
            parser.appendText("Unexpected symbol during url parsing.");
            parser.reset();
        }
    }
}
