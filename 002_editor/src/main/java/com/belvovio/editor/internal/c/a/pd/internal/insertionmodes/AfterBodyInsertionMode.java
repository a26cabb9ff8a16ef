/*
 * Handles tokens after the body has been closed. Whitespace and html start tags go to IN_BODY with
 * no mode change, and comments attach to the current open element. Doctypes are reported and
 * dropped, and an html end tag moves to AFTER_AFTER_BODY except in fragment parsing. Any other
 * token is treated as a parse error that reopens body handling: processDefault switches the
 * builder to IN_BODY and feeds the same token back through builder.processToken, so the token is
 * not discarded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

@ApiType
@DocReference(value = "T:Aspose.Html.LS.Parser.InsertionModes.AfterBodyInsertionModeState")
class AfterBodyInsertionMode extends InsertionMode {
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.AfterBodyInsertionModeState." +
            "AnythingElse(Token,HTMLDOMBuilder)")
    @Override
    public boolean processDefault(Token token, HtmlTreeBuilder builder) {
        builder.reportUnexpectedState(this);
        // The switch has to come before builder.processToken so that the repeated call runs with
        // IN_BODY as the builder's state. For example, a p start tag after the body end tag is
        // reported, the state becomes IN_BODY, and the p is processed again.
        builder.setState(IN_BODY);
        return builder.processToken(token);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.AfterBodyInsertionModeState." +
            "Process(Token,HTMLDOMBuilder)")
    @Override
    public boolean processToken(Token token, HtmlTreeBuilder builder) {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype, 6 end of file
        if (token.type() == 2 && ((Token.CharacterToken) token).isWhitespace()) {
            return IN_BODY.processToken(token, builder);
        } else if (token.type() == 3) {
            // The comment is attached to whatever element is current on the open-element stack,
            // not to the document.
            builder.appendComment((Token.CommentToken) token, builder.getOpenElements().getCurrentElement());
        } else if (token.type() == 4) {
            builder.reportUnexpectedState(this);
            // A doctype is dropped with false and leaves the mode unchanged.
            return false;
        } else if (token.type() == 0) {
            if (Equality.areEqual(ElementTags.HTML, HtmlTag.fromName(((Token.TagToken) token).getName()))) {
                return IN_BODY.processToken(token, builder);
            } else {
                return processDefault(token, builder);
            }
        } else if (token.type() == 1) {
            if (Equality.areEqual(ElementTags.HTML, HtmlTag.fromName(((Token.TagToken) token).getName()))) {
                // In fragment parsing the html end tag is reported and ignored, and the mode stays
                // as it is.
                if (builder.isFragmentParsing()) {
                    builder.reportUnexpectedState(this);
                    return false;
                } else {
                    // This is the only way out of this mode other than the IN_BODY switch in
                    // processDefault. Later tokens are then handled by AFTER_AFTER_BODY.
                    builder.setState(AFTER_AFTER_BODY);
                }
            } else {
                return processDefault(token, builder);
            }
        } else if (token.type() == 6) {
            builder.stopParsing();
        } else {
            // Non-whitespace characters and any other type code not tested above end up here and
            // reopen IN_BODY.
            return processDefault(token, builder);
        }

        return true;
    }
}
