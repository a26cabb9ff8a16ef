package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In column group: col elements; anything else closes the colgroup.
 */
public class InColumnGroupMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (isWhitespace(t)) {
            tb.insertCharacters((Token.CharacterToken) t);
            return true;
        }
        if (t.getType() == 3) {
            tb.insertComment((Token.CommentToken) t);
            return true;
        }
        if (t.getType() == 4) {
            tb.reportUnexpectedState(this);
            return false;
        }
        if (isStartTag(t, HtmlTagNames.HTML)) {
            return IN_BODY.processToken(t, tb);
        }
        if (isStartTag(t, HtmlTagNames.COL)) {
            insertVoid(t, tb);
            return true;
        }
        if (isEndTag(t, HtmlTagNames.COLGROUP)) {
            if (tb.getCurrentElement()._Tag != HtmlTagNames.COLGROUP) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.popOpenElement();
            tb.setState(IN_TABLE);
            return true;
        }
        if (isEndTag(t, HtmlTagNames.COL)) {
            tb.reportUnexpectedState(this);
            return false;
        }
        if (isStartTag(t, HtmlTagNames.TEMPLATE) || isEndTag(t, HtmlTagNames.TEMPLATE)) {
            return IN_HEAD.processToken(t, tb);
        }
        if (t.getType() == 6) {
            return IN_BODY.processToken(t, tb);
        }
        return processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        if (tb.getCurrentElement()._Tag != HtmlTagNames.COLGROUP) {
            tb.reportUnexpectedState(this);
            return false;
        }
        tb.popOpenElement();
        tb.setState(IN_TABLE);
        return tb.processToken(t);
    }
}
