/*
 * Handles input with no scheme of its own, which can only be resolved against a base URL. Without
 * a base, or with a cannot-be-base base and a character other than '#', the parse fails unless the
 * platform check lets the input start a file path. A cannot-be-base base followed by '#' produces
 * a copy of the base with a new empty fragment. In every other case the character is handed back
 * to file state for a file base, or to relative state for any other base.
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
import com.belvovio.editor.internal.html.dom.HtmlConstants;

/**
 * "No scheme state" url parser state.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.URL.BasicUrlParser.States.NoSchemeState")
public class NoSchemeState extends UrlParserState {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.URL.BasicUrlParser.States.NoSchemeState.Process(BasicUrlParser,InputReader)")
    public void process(UrlParser urlParser, InputReader reader) {
        if (urlParser.getBase() == null || (urlParser.getBase().cannotBeBaseUrl && reader.getCurrent() != '#')) {
            // Without a base URL, a leading slash or double backslash (depending on the platform kind) starts a file path.
            if (urlParser.getBase() == null
                    && ((com.belvovio.editor.internal.c.a.pd.internal.platform.PlatformInfo.getPlatformKind() == 1
                    || com.belvovio.editor.internal.c.a.pd.internal.platform.PlatformInfo.getPlatformKind() == 2) && reader.getCurrent() == '/'
                    || com.belvovio.editor.internal.c.a.pd.internal.platform.PlatformInfo.getPlatformKind() == 0 && reader.getCurrent() == '\\' && reader.nextIs('\\'))) {
                // Unlike the other branches, this one moves the reader forward instead of stepping
                // back before file state takes over.
                reader.advance();
                urlParser.setState(fileState);
                return;
            }
            // Any other input with no usable base cannot be resolved, so the whole parse fails.
            urlParser.validationError("Unexpected symbol during url parsing.");
            urlParser.fail();
            return;
        }
        if (urlParser.getBase().cannotBeBaseUrl && reader.getCurrent() == '#') {
            urlParser.getUrl().scheme = urlParser.getBase().scheme;
            // Each path segment is rebuilt as a new TextBuilder2, so editing this URL's path text
            // leaves the base's segments as they were.
            urlParser.getUrl().path = urlParser.getBase().path.convertAll(new Converter<TextBuilder2, TextBuilder2>() {
                @Override
                public TextBuilder2 convert(TextBuilder2 input) {
                    return new TextBuilder2(input.toString());
                }
            });
            urlParser.getUrl().query = urlParser.getBase().query;
            urlParser.getUrl().fragment = Strings.Empty;
            // The flag is copied from the base because the path and query also came unchanged from
            // it.
            urlParser.getUrl().cannotBeBaseUrl = true;
            urlParser.setState(fragmentState);
            return;
        }
        // Both remaining branches step back so that the chosen state reads this same character
        // first.
        if (urlParser.getBase().scheme.sameAs(HtmlConstants.UrlSchemes.FILE)) {
            urlParser.setState(fileState);
            reader.stepBack();
        } else {
            urlParser.setState(relativeState);
            reader.stepBack();
        }
    }
}
