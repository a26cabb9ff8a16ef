package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In table body: rows of a tbody, thead or tfoot; everything else uses the in table rules.
 */
public class InTableBodyMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (isStartTag(t, HtmlTagNames.TR)) {
            tb.clearStackToTableBodyContext();
            tb.insertStartTag((Token.StartTagToken) t);
            tb.setState(IN_ROW);
            return true;
        }
        if (isStartTag(t, HtmlTagNames.TH, HtmlTagNames.TD)) {
            tb.reportUnexpectedState(this);
            tb.clearStackToTableBodyContext();
            tb.createAndInsertElement(HtmlTagNames.TR.getName());
            tb.setState(IN_ROW);
            return tb.processToken(t);
        }
        if (isEndTag(t, HtmlTagNames.TBODY, HtmlTagNames.TFOOT, HtmlTagNames.THEAD)) {
            if (!tb.isInScopeOfTag(tagName(t))) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.clearStackToTableBodyContext();
            tb.popOpenElement();
            tb.setState(IN_TABLE);
            return true;
        }
        if (isStartTag(t, HtmlTagNames.CAPTION, HtmlTagNames.COL, HtmlTagNames.COLGROUP, HtmlTagNames.TBODY,
            HtmlTagNames.TFOOT, HtmlTagNames.THEAD) || isEndTag(t, HtmlTagNames.TABLE)) {
            if (!tb.isInTableScope()) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.clearStackToTableBodyContext();
            tb.popOpenElement();
            tb.setState(IN_TABLE);
            return tb.processToken(t);
        }
        if (isEndTag(t, HtmlTagNames.BODY, HtmlTagNames.CAPTION, HtmlTagNames.COL, HtmlTagNames.COLGROUP,
            HtmlTagNames.HTML, HtmlTagNames.TD, HtmlTagNames.TH, HtmlTagNames.TR)) {
            tb.reportUnexpectedState(this);
            return false;
        }
        return IN_TABLE.processToken(t, tb);
    }
}
