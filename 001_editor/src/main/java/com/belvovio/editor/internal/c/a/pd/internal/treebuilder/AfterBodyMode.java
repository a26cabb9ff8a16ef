package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * After the body, comments attach to the document itself. Doctype, whitespace and html start tags
 * go to IN_BODY, and noframes goes to IN_HEAD.
 */
public class AfterBodyMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // token types: 0 start tag, 2 character, 3 comment, 4 doctype, 6 end of input
        if (t.getType() == 3)
            tb.appendDocumentComment((Token.CommentToken) t);
        else if (t.getType() == 4 || t.getType() == 2 && ((Token.CharacterToken) t).isWhitespace()
                || t.getType() == 0 && ((Token.TagToken) t).hasName(HtmlTagNames.HTML)
        )
            return IN_BODY.processToken(t, tb);
        else if (t.getType() == 6)
            tb.stopParsing();
        else if (t.getType() == 0 && ((Token.TagToken) t).hasName(HtmlTagNames.NOFRAMES)) {
            return IN_HEAD.processToken(t, tb);
        } else {
            return this.processDefault(t, tb);
        }

        return true;
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        // Any other token is reported and dropped, and the mode is unchanged, so later tokens
        // still arrive here.
        tb.reportUnexpectedState(this);
        return false;
    }
}
