/*
 * Starts parsing once the scheme is file and uses the first character after the scheme to decide
 * how much of the base URL to inherit. A slash or backslash leads to file slash state. Without a
 * file base URL, the character is reparsed as a path. With a file base, end of input, '?' and '#'
 * all copy the base host and path and differ only in query and fragment. Any other character also
 * copies the base host and path and then shortens the path, unless the input starts with a Windows
 * drive letter.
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
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.cmxconvert.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.html.dom.HtmlConstants;

/**
 * "File state" url parser state.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.URL.BasicUrlParser.States.FileState")
public class FileState extends UrlParserState {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.URL.BasicUrlParser.States.FileState.Process(BasicUrlParser,InputReader)")
    public void process(UrlParser urlParser, InputReader reader) {
        // The scheme is set before any branch, so every exit, including the early returns, leaves
        // the URL marked as file.
        urlParser.getUrl().scheme = HtmlConstants.UrlSchemes.FILE;

        if (CharUtils.isEither(reader.getCurrent(), '/', '\\')) {
            if (reader.getCurrent() == '\\') {
                urlParser.validationError("Unexpected symbol during url parsing.");
            }

            urlParser.setState(fileSlashState);
            return;
        }

        // With no file base there is nothing to inherit, so the current character is stepped back
        // for path state to read.
        if (urlParser.getBase() == null || !urlParser.getBase().scheme.sameAs(HtmlConstants.UrlSchemes.FILE)) {
            urlParser.setState(pathState);
            reader.stepBack();
            return;
        }

        switch (reader.getCurrent()) {
            // End of input (-1) leaves the result with the base URL's host, path and query
            // unchanged.
            case -1:
                urlParser.getUrl().host = urlParser.getBase().host;
                // Each base segment is rebuilt as a new TextBuilder2 from its text, so later edits
                // to a segment of this URL do not touch the base's segment builders.
                urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                    @Override
                    public TextBuilder2 convert(TextBuilder2 input) {
                        return new TextBuilder2(input.toString());
                    }
                });
                urlParser.getUrl().query = urlParser.getBase().query;
                break;
            case '?':
                urlParser.getUrl().host = urlParser.getBase().host;
                urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                    @Override
                    public TextBuilder2 convert(TextBuilder2 input) {
                        return new TextBuilder2(input.toString());
                    }
                });
                // '?' keeps the base path but starts a fresh empty query for query state to fill.
                urlParser.getUrl().query = Strings.Empty;
                urlParser.setState(queryState);
                break;
            case '#':
                urlParser.getUrl().host = urlParser.getBase().host;
                urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                    @Override
                    public TextBuilder2 convert(TextBuilder2 input) {
                        return new TextBuilder2(input.toString());
                    }
                });
                urlParser.getUrl().query = urlParser.getBase().query;
                // '#' keeps the base path and query and starts an empty fragment.
                urlParser.getUrl().fragment = Strings.Empty;
                urlParser.setState(fragmentState);
                break;
            default:
                // The remaining input starts with a Windows drive letter.
                if (reader.remaining() != 0
                        && CharUtils.isWindowsDriveLetter(reader.getCurrent(), reader.peek(1))
                        && (reader.remaining() <= 1 || CharUtils.isAnyOf(reader.peek(2), '/', '\\', '?', '#'))) {
                    // Example: with a file base, input 'C:/x' gives 'C', ':', '/' here, so nothing
                    // is taken from the base and the drive letter starts a new path. The same
                    // holds when nothing follows the pair 'C:'.
                    urlParser.validationError("Unexpected symbol during url parsing.");
                } else {
                    urlParser.getUrl().host = urlParser.getBase().host;
                    urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                        @Override
                        public TextBuilder2 convert(TextBuilder2 input) {
                            return new TextBuilder2(input.toString());
                        }
                    });
                    urlParser.getUrl().shortenPath();
                }
                urlParser.setState(pathState);
                // Every default case steps back so that path state reads this character as the
                // start of the relative path.
                reader.stepBack();
                break;
        }
    }
}
