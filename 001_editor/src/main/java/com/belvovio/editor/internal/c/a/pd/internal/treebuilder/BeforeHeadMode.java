package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * Before head: whitespace is dropped until a head element, given or implied, is inserted.
 */
public class BeforeHeadMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (isWhitespace(t)) {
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
        if (isStartTag(t, HtmlTagNames.HEAD)) {
            tb.setHeadElement(tb.insertStartTag((Token.StartTagToken) t));
            tb.setState(IN_HEAD);
            return true;
        }
        if (t.getType() == 1 && !isEndTag(t, HtmlTagNames.HEAD, HtmlTagNames.BODY, HtmlTagNames.HTML, HtmlTagNames.BR)) {
            tb.reportUnexpectedState(this);
            return false;
        }
        return processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        tb.setHeadElement(tb.createAndInsertElement(HtmlTagNames.HEAD.getName()));
        tb.setState(IN_HEAD);
        return tb.processToken(t);
    }
}
