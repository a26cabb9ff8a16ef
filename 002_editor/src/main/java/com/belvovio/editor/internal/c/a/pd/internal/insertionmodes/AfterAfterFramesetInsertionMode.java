package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Token;
import com.belvovio.editor.internal.c.a.pd.internal.parser.TreeBuilder;

/**
 * Mode after frameset and html are closed: only comments, whitespace, doctype, html and noframes
 * are accepted.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.LS.Parser.InsertionModes.AfterAfterFramesetInsertionModeState")
class AfterAfterFramesetInsertionMode extends InsertionMode {
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.AfterAfterFramesetInsertionModeState." +
            "AnythingElse(Token,HTMLDOMBuilder)")
    @Override
    public boolean anythingElse(Token token, TreeBuilder builder) {
        // Any other token is reported and ignored (false), and the mode stays unchanged.
        builder.parseError(this);
        return false;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.AfterAfterFramesetInsertionModeState." +
            "Process(Token,HTMLDOMBuilder)")
    @Override
    public boolean process(Token token, TreeBuilder builder) {
        // token types: 0 start tag, 2 character, 3 comment, 4 doctype, 6 end of file
        if (token.type() == 3) {
            // Comments attach to the document node, not to an open element.
            builder.insertDocumentComment((Token.CommentToken) token);
        } else if (token.type() == 4 ||
                token.type() == 2 && ((Token.CharacterToken) token).isWhitespace() ||
                token.type() == 0 && ((Token.NamedToken) token).hasName(ElementTags.HTML)) {
            // Doctype, whitespace and the html start tag use the in-body rules.
            return IN_BODY.process(token, builder);
        } else if (token.type() == 6) {
            builder.stopParsing();
        } else if (token.type() == 0 && ((Token.NamedToken) token).hasName(ElementTags.NOFRAMES)) {
            // A noframes start tag is handed to the in-head rules.
            return IN_HEAD.process(token, builder);
        } else {
            return anythingElse(token, builder);
        }

        return true;
    }
}
