package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * After after body: after the html end tag. Comments go to the document; content reopens the
 * body.
 */
public class AfterAfterBodyMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.getType() == 3) {
            tb.appendDocumentComment((Token.CommentToken) t);
            return true;
        }
        if (t.getType() == 4 || isWhitespace(t) || isStartTag(t, HtmlTagNames.HTML)) {
            return IN_BODY.processToken(t, tb);
        }
        if (t.getType() == 6) {
            tb.stopParsing();
            return true;
        }
        return processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        tb.reportUnexpectedState(this);
        tb.setState(IN_BODY);
        return tb.processToken(t);
    }
}
