/*
 * Handles tokens while a table row is open. td and th open cells, tokens that imply the end of the
 * row pop the tr and switch to table body mode, and everything else goes to the in table rules.
 * clearStackToTableRowContext runs before each cell insert and before each pop, so the popped
 * element is the one left current after that clearing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In row: the cells of a tr; everything else uses the in table rules.
 */
public class InRowMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (isStartTag(t, HtmlTagNames.TH, HtmlTagNames.TD)) {
            tb.clearStackToTableRowContext();
            tb.insertStartTag((Token.StartTagToken) t);
            tb.setState(IN_CELL);
            // The marker keeps formatting from outside the cell from being reopened inside it.
            tb.insertActiveFormattingMarker();
            return true;
        }
        if (isEndTag(t, HtmlTagNames.TR)) {
            // Without a tr in scope the end tag is dropped.
            if (!tb.isInScopeOfTag(HtmlTagNames.TR)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.clearStackToTableRowContext();
            tb.popOpenElement();
            tb.setState(IN_TABLE_BODY);
            return true;
        }
        if (isStartTag(t, HtmlTagNames.CAPTION, HtmlTagNames.COL, HtmlTagNames.COLGROUP, HtmlTagNames.TBODY,
            HtmlTagNames.TFOOT, HtmlTagNames.THEAD, HtmlTagNames.TR) || isEndTag(t, HtmlTagNames.TABLE)) {
            return closeRow(t, tb);
        }
        if (isEndTag(t, HtmlTagNames.TBODY, HtmlTagNames.TFOOT, HtmlTagNames.THEAD)) {
            // The section itself must be in scope as well, since closeRow checks only for the tr.
            if (!tb.isInScopeOfTag(tagName(t))) {
                tb.reportUnexpectedState(this);
                return false;
            }
            return closeRow(t, tb);
        }
        if (isEndTag(t, HtmlTagNames.BODY, HtmlTagNames.CAPTION, HtmlTagNames.COL, HtmlTagNames.COLGROUP,
            HtmlTagNames.HTML, HtmlTagNames.TD, HtmlTagNames.TH)) {
            tb.reportUnexpectedState(this);
            return false;
        }
        return IN_TABLE.processToken(t, tb);
    }

    /**
     * Closes the tr and reprocesses the token in table body.
     */
    private boolean closeRow(Token t, HtmlTreeBuilder tb) {
        if (!tb.isInScopeOfTag(HtmlTagNames.TR)) {
            tb.reportUnexpectedState(this);
            return false;
        }
        tb.clearStackToTableRowContext();
        tb.popOpenElement();
        tb.setState(IN_TABLE_BODY);
        return tb.processToken(t);
    }
}
