/*
 * Gathers the host of a URL into the parser's buffer and decides where the host ends. A colon
 * outside brackets ends the host and leads to port state. A slash, '?', '#', end of input, or a
 * backslash in a special URL ends it and leads to path start state. In both cases HostParser turns
 * the buffer into a Host, and a parse failure aborts the whole parse. The parser's inside-brackets
 * flag is set by '[' and cleared by ']', which keeps colons inside a bracketed literal as host
 * text. Under a state override, a file URL is handed to file host state instead.
 */
package com.belvovio.editor.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.urlinput.InputReader;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.UrlParserState;
import com.belvovio.editor.internal.html.dom.HtmlConstants;

/**
 * "Host state" url parser state.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.URL.BasicUrlParser.States.HostState")
public class HostState extends UrlParserState {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.URL.BasicUrlParser.States.HostState.Process(BasicUrlParser,InputReader)")
    public void process(UrlParser urlParser, InputReader reader) {
        if (urlParser.getStateOverride() != null && urlParser.getUrl().scheme.sameAs(HtmlConstants.UrlSchemes.FILE)) {
            // The character is stepped back so that file host state reads it, because file URLs
            // take their own host handling there.
            reader.stepBack();
            urlParser.setState(fileHostState);
        } else if (reader.getCurrent() == ':' && !urlParser.isInsideBrackets()) {
            // A colon with nothing before it, as in ':80', is an error, because a port cannot
            // follow an empty host.
            if (urlParser.isBufferEmpty()) {
                urlParser.validationError("Unexpected symbol during url parsing.");
                urlParser.fail();
                return;
            }

            com.belvovio.editor.internal.c.a.pd.internal.urlinput.ParseResult result = new com.belvovio.editor.internal.c.a.pd.internal.hostparser.HostParser().parse(urlParser.getBuffer(), urlParser.getUrl().isSpecial());

            if (result.isFailure()) {
                urlParser.fail();
                return;
            }

            urlParser.getUrl().host = (com.belvovio.editor.internal.c.a.pd.internal.hosts.Host) result.getValue();
            urlParser.clearBuffer();
            urlParser.setState(portState);

            // When the caller asked only to set the hostname, parsing stops here and the port text
            // after the colon is never read.
            if (urlParser.getStateOverride() == hostnameState) {
                urlParser.terminate();
            }
        } else {
            if (reader.isEof() || CharUtils.isAnyOf(reader.getCurrent(), '/', '?', '#')
                    || (urlParser.getUrl().isSpecial() && reader.getCurrent() == '\\')) {
                reader.stepBack();
                // Special URLs need a non-empty host, so an empty buffer here fails the parse.
                if (urlParser.getUrl().isSpecial() && urlParser.isBufferEmpty()) {
                    urlParser.validationError("Unexpected symbol during url parsing.");
                    urlParser.fail();
                    return;
                }

                boolean booleanValue = urlParser.getUrl().port.hasValue();

                // Under an override, replacing the host with an empty one while the URL still has
                // credentials or a port would leave them without a host. The call therefore ends
                // without changing the host.
                if (urlParser.getStateOverride() != null
                        && urlParser.isBufferEmpty()
                        && (urlParser.getUrl().includesCredentials() || booleanValue)) {
                    urlParser.validationError("Unexpected symbol during url parsing.");
                    urlParser.terminate();
                    return;
                }

                com.belvovio.editor.internal.c.a.pd.internal.urlinput.ParseResult result = new com.belvovio.editor.internal.c.a.pd.internal.hostparser.HostParser().parse(urlParser.getBuffer(), urlParser.getUrl().isSpecial());

                if (result.isFailure()) {
                    urlParser.fail();
                    return;
                }

                urlParser.getUrl().host = (com.belvovio.editor.internal.c.a.pd.internal.hosts.Host) result.getValue();
                urlParser.clearBuffer();
                urlParser.setState(pathStartState);

                if (urlParser.getStateOverride() != null) {
                    urlParser.terminate();
                }
            } else {
                // Example: for '[::1]:80', the '[' sets the flag, the two colons inside are
                // appended as host text, ']' clears the flag, and the next ':' then ends the host.
                if (reader.getCurrent() == '[') {
                    urlParser.setInsideBrackets(true);
                }

                if (reader.getCurrent() == ']') {
                    urlParser.setInsideBrackets(false);
                }

                urlParser.appendToBuffer(reader);
            }
        }
    }
}
