package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In template: the content of a template element; the first structural start tag picks the mode
 * the template's content is parsed in.
 */
public class InTemplateMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        switch (t.getType()) {
            case 2:
            case 3:
            case 4:
                return IN_BODY.processToken(t, tb);
            case 0: {
                final TagName name = tagName(t);
                if (isHeadContent(name)) {
                    return IN_HEAD.processToken(t, tb);
                }
                if (isOneOf(name, HtmlTagNames.CAPTION, HtmlTagNames.COLGROUP, HtmlTagNames.TBODY, HtmlTagNames.TFOOT,
                    HtmlTagNames.THEAD)) {
                    return switchTo(IN_TABLE, t, tb);
                }
                if (name == HtmlTagNames.COL) {
                    return switchTo(IN_COLUMN_GROUP, t, tb);
                }
                if (name == HtmlTagNames.TR) {
                    return switchTo(IN_TABLE_BODY, t, tb);
                }
                if (name == HtmlTagNames.TD || name == HtmlTagNames.TH) {
                    return switchTo(IN_ROW, t, tb);
                }
                return switchTo(IN_BODY, t, tb);
            }
            case 1:
                if (isEndTag(t, HtmlTagNames.TEMPLATE)) {
                    return IN_HEAD.processToken(t, tb);
                }
                tb.reportUnexpectedState(this);
                return false;
            case 6:
                if (!tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE)) {
                    tb.stopParsing();
                    return true;
                }
                tb.reportUnexpectedState(this);
                tb.popThroughAnyOf(HtmlTagNames.TEMPLATE);
                tb.clearActiveFormatting();
                tb.getTemplateModes().pop();
                tb.resetInsertionMode(false);
                return tb.processToken(t);
            default:
                return true;
        }
    }

    private static boolean switchTo(InsertionMode mode, Token t, HtmlTreeBuilder tb) {
        tb.getTemplateModes().pop();
        tb.getTemplateModes().push(mode);
        tb.setState(mode);
        return tb.processToken(t);
    }
}
