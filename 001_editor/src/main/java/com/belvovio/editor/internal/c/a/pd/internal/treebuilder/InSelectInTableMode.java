package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In select in table: a select inside a table; table markup closes the select first.
 */
public class InSelectInTableMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        final boolean tableTag = (t.getType() == 0 || t.getType() == 1) && isOneOf(tagName(t), HtmlTagNames.CAPTION,
            HtmlTagNames.TABLE, HtmlTagNames.TBODY, HtmlTagNames.TFOOT, HtmlTagNames.THEAD, HtmlTagNames.TR,
            HtmlTagNames.TD, HtmlTagNames.TH);
        if (!tableTag) {
            return IN_SELECT.processToken(t, tb);
        }
        tb.reportUnexpectedState(this);
        if (t.getType() == 1 && !tb.isInScopeOfTag(tagName(t))) {
            return false;
        }
        tb.popThroughAnyOf(HtmlTagNames.SELECT);
        tb.resetInsertionMode(false);
        return tb.processToken(t);
    }
}
