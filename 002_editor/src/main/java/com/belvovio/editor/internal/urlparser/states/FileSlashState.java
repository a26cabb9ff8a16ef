/*
 * Reads the character after a file scheme and its first slash. A second slash or backslash moves
 * on to reading a file host. Any other character means the URL has no authority of its own. In
 * that case, when the base URL is also a file URL, the new URL inherits either the base's leading
 * drive-letter segment or the base's host. The character is then stepped back so that path state
 * reads it.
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
import com.belvovio.editor.internal.c.a.pd.internal.utils.StringUtils;

/**
 * "File slash state" url parser state.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.URL.BasicUrlParser.States.FileSlashState")
public class FileSlashState extends UrlParserState {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.URL.BasicUrlParser.States.FileSlashState.Process(BasicUrlParser,InputReader)")
    public void process(UrlParser urlParser, InputReader reader) {
        if (CharUtils.isEither(reader.getCurrent(), '/', '\\')) {
            if (reader.getCurrent() == '\\') {
                // A backslash is accepted like a slash but is still reported as a validation
                // error.
                urlParser.validationError("Unexpected symbol during url parsing.");
            }
            urlParser.setState(fileHostState);
            return;
        }
        if (urlParser.getBase() != null && urlParser.getBase().scheme.sameAs(HtmlConstants.UrlSchemes.FILE)) {
            if (StringUtils.isNormalizedWindowsDriveLetter(urlParser.getBase().path.get_Item(0).toString())) {
                urlParser.getUrl().path.addItem(urlParser.getBase().path.get_Item(0));
            } else {
                urlParser.getUrl().host = urlParser.getBase().host;
            }
        }
        urlParser.setState(pathState);
        reader.stepBack();
    }
}
