/*
 * Consumes the host part of a URL one character at a time, buffering characters in the parser
 * until a delimiter ends the host. The buffered text is then parsed by HostParser and stored on
 * the parser's target, and control passes to the port or path state. When a mode is set, the
 * parser may be marked done early instead of continuing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.hostparsing.HostParser;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.urls.SpecialSchemes;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

public class UrlHostState extends UrlParseState {
    @Override
    public void handle(UrlParser parser, TextCursor textCursor) {
        // With a mode set and a file-scheme target, the cursor steps back so schemeStartState
        // re-reads the current character.
        if ((parser.getMode()) != null && (parser.getTarget().scheme).equalsScheme(SpecialSchemes.FILE)) {
            textCursor.movePrevious();
            parser.setAction(schemeStartState);
        }

        // ':' outside of brackets ends the host and starts the port
        else if (textCursor.currentChar() == ':' && !parser.isDiscard()) {
            // An empty buffer before ':' means there is no host text, so the message is appended
            // and parsing resets.
            if (parser.isEmpty()) {
                parser.appendText("Unexpected symbol during url parsing.");
                parser.reset();
                return;
            }

            Result host = (new HostParser()).parseHost(parser.toText(), parser.getTarget().isSpecial());

            if (host.isFailure()) {
                parser.reset();
                return;
            }

            parser.getTarget().host = (HostAddress) host.getValue();
            parser.clearBuffer();
            parser.setAction(urlPortState);

            // Only a mode of urlHostState stops here. Any other mode continues into the port
            // state.
            if (parser.getMode() == urlHostState)
                parser.markDone();
        }

        // end of input, slash, question mark, hash, or backslash for special schemes
        else if (textCursor.isAtEnd() ||
                AsciiCharClass.matchesAny(textCursor.currentChar(), '/', '?', '#') ||
                (parser.getTarget().isSpecial() && textCursor.currentChar() == '\\')) {
            // Stepping back lets the next state read the delimiter itself.
            textCursor.movePrevious();

            if (parser.getTarget().isSpecial() && parser.isEmpty()) {
                parser.appendText("Unexpected symbol during url parsing.");
                parser.reset();
                return;
            }
            else if (parser.getMode() != null && parser.isEmpty() &&
                    (parser.getTarget().hasCredentials() || parser.getTarget().port != null)) {
                // With a mode set, an empty host is rejected when the target already has
                // credentials or a port. In that case the parser finishes rather than resetting.
                parser.appendText("Unexpected symbol during url parsing.");
                parser.markDone();
                return;
            }

            Result host = (new HostParser()).parseHost(parser.toText(), parser.getTarget().isSpecial());

            if (host.isFailure()) {
                parser.reset();
                return;
            }

            parser.getTarget().host = (HostAddress) host.getValue();
            parser.clearBuffer();
            parser.setAction(urlPathState);

            if (parser.getMode() != null)
                parser.markDone();
        }

        // otherwise buffer the character; '[' and ']' toggle the bracket flag
        else {
            // The bracket flag records whether a ':' lies inside a bracketed address, so such
            // colons are buffered instead of ending the host.
            if (textCursor.currentChar() == (char) 0x5B)
                parser.setDiscard(true);

            if (textCursor.currentChar() == (char) 0x5D)
                parser.setDiscard(false);

            parser.runTokenizer(textCursor);
        }
    }
}
