/*
 * Resolves a scheme-less reference against a non-file base URL. It reads the base without a null
 * check, so it must only be entered when a base is set. It copies the base scheme first and then
 * switches on the current character. '/' (or a backslash in a special URL) goes to relative slash
 * state without copying anything else. End of input, '?', '#' and any other character all copy the
 * base's username, password, host, port and path. These cases then differ: the base query is kept,
 * a new empty query or fragment starts, or the last path segment is dropped so the reference
 * replaces it.
 */
package com.belvovio.editor.internal.urlparser.states;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.urlinput.InputReader;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.UrlParserState;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.cmxconvert.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * "Relative state" url parser state.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.URL.BasicUrlParser.States.RelativeState")
public class RelativeState extends UrlParserState {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.URL.BasicUrlParser.States.RelativeState.Process(BasicUrlParser,InputReader)")
    public void process(UrlParser urlParser, InputReader reader) {
        // The scheme is taken from the base before the switch so that isSpecial() below reflects
        // the base's scheme.
        urlParser.getUrl().scheme = urlParser.getBase().scheme;

        switch (reader.getCurrent()) {
            case '/':
                urlParser.setState(relativeSlashState);
                return;

            case -1:
                urlParser.getUrl().setUsername(urlParser.getBase().getUsername());
                urlParser.getUrl().setPassword(urlParser.getBase().getPassword());
                urlParser.getUrl().host = urlParser.getBase().host;
                // The port is copied into this URL's existing port object through copyTo rather
                // than by assigning the base's object.
                urlParser.getBase().port.copyTo(urlParser.getUrl().port);
                // Each segment is rebuilt from its text as a new TextBuilder2, keeping this URL's
                // segment builders apart from the base's.
                urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                    @Override
                    public TextBuilder2 convert(TextBuilder2 input) {
                        return new TextBuilder2(input.toString());
                    }
                });
                urlParser.getUrl().query = urlParser.getBase().query;
                // At end of input the result matches the base in every part copied here; the
                // fragment is not set.
                break;

            case '?':
                urlParser.getUrl().setUsername(urlParser.getBase().getUsername());
                urlParser.getUrl().setPassword(urlParser.getBase().getPassword());
                urlParser.getUrl().host = urlParser.getBase().host;
                urlParser.getBase().port.copyTo(urlParser.getUrl().port);
                urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                    @Override
                    public TextBuilder2 convert(TextBuilder2 input) {
                        return new TextBuilder2(input.toString());
                    }
                });
                // '?' keeps everything from the base except the query, which restarts empty for
                // query state to fill.
                urlParser.getUrl().query = Strings.Empty;
                urlParser.setState(queryState);
                break;
            case '#':
                urlParser.getUrl().setUsername(urlParser.getBase().getUsername());
                urlParser.getUrl().setPassword(urlParser.getBase().getPassword());
                urlParser.getUrl().host = urlParser.getBase().host;
                urlParser.getBase().port.copyTo(urlParser.getUrl().port);
                urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                    @Override
                    public TextBuilder2 convert(TextBuilder2 input) {
                        return new TextBuilder2(input.toString());
                    }
                });
                urlParser.getUrl().query = urlParser.getBase().query;
                // '#' keeps the base query and starts an empty fragment for fragment state.
                urlParser.getUrl().fragment = Strings.Empty;
                urlParser.setState(fragmentState);
                break;
            default:
                // In special URLs a backslash acts like a slash, but it is still reported as a
                // validation error.
                if (urlParser.getUrl().isSpecial() && reader.getCurrent() == '\\') {
                    urlParser.validationError("Unexpected symbol during url parsing.");
                    urlParser.setState(relativeSlashState);
                    break;
                }
                urlParser.getUrl().setUsername(urlParser.getBase().getUsername());
                urlParser.getUrl().setPassword(urlParser.getBase().getPassword());
                urlParser.getUrl().host = urlParser.getBase().host;
                urlParser.getBase().port.copyTo(urlParser.getUrl().port);
                urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                    @Override
                    public TextBuilder2 convert(TextBuilder2 input) {
                        return new TextBuilder2(input.toString());
                    }
                });
                // Example: base path ['a','b.html'] with reference 'c.html' becomes ['a'] before
                // path state reads 'c.html'. An empty base path is left as it is, so the removal
                // never goes out of range.
                if (urlParser.getUrl().path.size() != 0) {
                    urlParser.getUrl().path.removeAt(urlParser.getUrl().path.size() - 1);
                }
                urlParser.setState(pathState);
                // Stepping back makes path state read the reference from its first character.
                reader.stepBack();
                break;
        }
    }
}
