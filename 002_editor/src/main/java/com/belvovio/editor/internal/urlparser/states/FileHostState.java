/*
 * Collects the host of a file URL one character at a time into the parser's buffer. A slash,
 * backslash, '?', '#' or end of input ends the host, and the buffer is then turned into a host.
 * Outside a state override, a buffer that looks like a Windows drive letter is not treated as a
 * host and is passed on to path state. An empty buffer yields an EmptyHost; any other buffer is
 * parsed by HostParser using the URL's special flag. With a state override the parser terminates
 * once the host is set; without one it clears the buffer and continues in path start state.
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
import com.belvovio.editor.internal.c.a.pd.internal.utils.StringUtils;

/**
 * "File host state" url parser state.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.URL.BasicUrlParser.States.FileHostState")
public class FileHostState extends UrlParserState {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.URL.BasicUrlParser.States.FileHostState.Process(BasicUrlParser,InputReader)")
    public void process(UrlParser urlParser, InputReader reader) {
        if (reader.isEof() || CharUtils.isAnyOf(reader.getCurrent(), '/', '\\', '?', '#')) {
            // Steps back so the character that ended the host is read again by whichever state
            // comes next.
            reader.stepBack();

            // Example: for input 'C:/x' the buffer holds 'C:', so no host is built and the buffer
            // is deliberately not cleared before path state takes over.
            if (urlParser.getStateOverride() == null && StringUtils.isWindowsDriveLetter(urlParser.getBuffer())) {
                urlParser.validationError("Unexpected symbol during url parsing.");
                urlParser.setState(pathState);
            } else if (urlParser.isBufferEmpty()) {
                urlParser.getUrl().host = new com.belvovio.editor.internal.c.a.pd.internal.hosts.EmptyHost();

                if (urlParser.getStateOverride() != null) {
                    urlParser.terminate();
                    return;
                }

                urlParser.setState(pathStartState);
            } else {
                com.belvovio.editor.internal.c.a.pd.internal.urlinput.ParseResult result = new com.belvovio.editor.internal.c.a.pd.internal.hostparser.HostParser().parse(urlParser.getBuffer(), urlParser.getUrl().isSpecial());

                // A host that fails to parse aborts the whole parse rather than leaving the URL
                // without a host.
                if (result.isFailure()) {
                    urlParser.fail();
                    return;
                }

                urlParser.getUrl().host = ((com.belvovio.editor.internal.c.a.pd.internal.hosts.Host) result.getValue()).equals("localhost") ? new com.belvovio.editor.internal.c.a.pd.internal.hosts.EmptyHost()
                        : (com.belvovio.editor.internal.c.a.pd.internal.hosts.Host) result.getValue();

                if (urlParser.getStateOverride() != null) {
                    urlParser.terminate();
                    return;
                }

                // The buffer is cleared only on the non-override path, so path start state begins
                // with an empty buffer.
                urlParser.clearBuffer();
                urlParser.setState(pathStartState);
            }
        } else {
            urlParser.appendToBuffer(reader);
        }
    }
}
