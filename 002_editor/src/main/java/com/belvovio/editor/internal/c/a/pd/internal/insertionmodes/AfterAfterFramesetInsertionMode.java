/*
 * Handles tokens that arrive after a frameset document has been closed, when almost nothing may
 * still change the tree. processToken routes each token by its type code. Comments go onto the
 * document. Doctypes, whitespace and html start tags are delegated to IN_BODY, and noframes start
 * tags to IN_HEAD. End of file stops parsing, and anything else falls to processDefault, which
 * only reports it. The mode keeps no state of its own and makes no mode change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;

@ApiType
@DocReference(value = "T:Aspose.Html.LS.Parser.InsertionModes.AfterAfterFramesetInsertionModeState")
class AfterAfterFramesetInsertionMode extends InsertionMode {
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.AfterAfterFramesetInsertionModeState." +
            "AnythingElse(Token,HTMLDOMBuilder)")
    @Override
    public boolean processDefault(Token token, HtmlTreeBuilder builder) {
        // The token is reported but nothing is inserted, so stray content after the frameset is
        // dropped.
        builder.reportUnexpectedState(this);
        // Dropped tokens return false, while the branches of processToken that handle a token
        // return true or the delegate's result.
        return false;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.AfterAfterFramesetInsertionModeState." +
            "Process(Token,HTMLDOMBuilder)")
    @Override
    public boolean processToken(Token token, HtmlTreeBuilder builder) {
        // token types: 0 start tag, 2 character, 3 comment, 4 doctype, 6 end of file
        if (token.type() == 3) {
            // The comment goes onto the document itself rather than under an open element, unlike
            // the current-element append used after the body.
            builder.appendDocumentComment((Token.CommentToken) token);
        } else if (token.type() == 4 ||
                token.type() == 2 && ((Token.CharacterToken) token).isWhitespace() ||
                token.type() == 0 && Equality.areEqual(ElementTags.HTML, HtmlTag.fromName(((Token.TagToken) token).getName()))) {
            // The delegate's result is returned as is, and no mode switch happens here, so only
            // IN_BODY itself could change the builder's state.
            return IN_BODY.processToken(token, builder);
        } else if (token.type() == 6) {
            builder.stopParsing();
        } else if (token.type() == 0 && Equality.areEqual(ElementTags.NOFRAMES, HtmlTag.fromName(((Token.TagToken) token).getName()))) {
            // Only a noframes start tag reaches IN_HEAD. Other start tags, every end tag and
            // non-whitespace characters all end in processDefault.
            return IN_HEAD.processToken(token, builder);
        } else {
            return processDefault(token, builder);
        }

        return true;
    }
}
