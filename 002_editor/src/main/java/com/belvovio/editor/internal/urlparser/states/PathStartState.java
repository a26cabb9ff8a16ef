/*
 * Sets up the start of a URL path after the host. Special URLs always move to path state: a
 * leading slash or backslash is consumed (a backslash also reports a validation error), and any
 * other character is stepped back. For other URLs with no state override active, '?' and '#' skip
 * the path and start an empty query or fragment. Any other character that is not end of input
 * moves to path state. At end of input for a non-special URL, no state is set.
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
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * "Path start state" url parser state.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.URL.BasicUrlParser.States.PathStartState")
public class PathStartState extends UrlParserState {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.URL.BasicUrlParser.States.PathStartState.Process(BasicUrlParser,InputReader)")
    public void process(UrlParser urlParser, InputReader reader) {
        if (urlParser.getUrl().isSpecial()) {
            if (reader.getCurrent() == '\\') {
                urlParser.validationError("Unexpected symbol during url parsing.");
            }
            urlParser.setState(pathState);
            if (!CharUtils.isEither(reader.getCurrent(), '/', '\\')) {
                reader.stepBack();
            }
        } else if (urlParser.getStateOverride() == null && reader.getCurrent() == '?') {
            urlParser.getUrl().query = Strings.Empty;
            urlParser.setState(queryState);
        } else if (urlParser.getStateOverride() == null && reader.getCurrent() == '#') {
            urlParser.getUrl().fragment = Strings.Empty;
            urlParser.setState(fragmentState);
        } else if (!reader.isEof()) {
            urlParser.setState(pathState);
            // A leading '/' is consumed as the path separator; any other character is stepped back
            // so that path state keeps it as segment text.
            if (reader.getCurrent() != '/') {
                reader.stepBack();
            }
        }
    }
}
