package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In table: table structure elements; text goes through in table text, and anything else is
 * handled by the in body rules with foster parenting, so it lands before the table.
 */
public class TableMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.getType() == 2 && isOneOf(tb.getCurrentElement()._Tag, HtmlTagNames.TABLE, HtmlTagNames.TBODY,
            HtmlTagNames.TEMPLATE, HtmlTagNames.TFOOT, HtmlTagNames.THEAD, HtmlTagNames.TR)) {
            tb.saveState();
            tb.setState(IN_TABLE_TEXT);
            return tb.processToken(t);
        }
        if (t.getType() == 3) {
            tb.insertComment((Token.CommentToken) t);
            return true;
        }
        if (t.getType() == 4) {
            tb.reportUnexpectedState(this);
            return false;
        }
        if (t.getType() == 0) {
            final TagName name = tagName(t);
            if (name == HtmlTagNames.CAPTION) {
                clearStackToTableContext(tb);
                tb.insertActiveFormattingMarker();
                tb.insertStartTag((Token.StartTagToken) t);
                tb.setState(IN_CAPTION);
                return true;
            }
            if (name == HtmlTagNames.COLGROUP) {
                clearStackToTableContext(tb);
                tb.insertStartTag((Token.StartTagToken) t);
                tb.setState(IN_COLUMN_GROUP);
                return true;
            }
            if (name == HtmlTagNames.COL) {
                clearStackToTableContext(tb);
                tb.createAndInsertElement(HtmlTagNames.COLGROUP.getName());
                tb.setState(IN_COLUMN_GROUP);
                return tb.processToken(t);
            }
            if (isOneOf(name, HtmlTagNames.TBODY, HtmlTagNames.TFOOT, HtmlTagNames.THEAD)) {
                clearStackToTableContext(tb);
                tb.insertStartTag((Token.StartTagToken) t);
                tb.setState(IN_TABLE_BODY);
                return true;
            }
            if (isOneOf(name, HtmlTagNames.TD, HtmlTagNames.TH, HtmlTagNames.TR)) {
                clearStackToTableContext(tb);
                tb.createAndInsertElement(HtmlTagNames.TBODY.getName());
                tb.setState(IN_TABLE_BODY);
                return tb.processToken(t);
            }
            if (name == HtmlTagNames.TABLE) {
                tb.reportUnexpectedState(this);
                if (!tb.isInScopeOfTag(HtmlTagNames.TABLE)) {
                    return false;
                }
                tb.popThroughAnyOf(HtmlTagNames.TABLE);
                tb.resetInsertionMode(false);
                return tb.processToken(t);
            }
            if (isOneOf(name, HtmlTagNames.STYLE, HtmlTagNames.SCRIPT, HtmlTagNames.TEMPLATE)) {
                return IN_HEAD.processToken(t, tb);
            }
            if (name == HtmlTagNames.INPUT) {
                final String type = attributeValue((Token.TagToken) t, "type");
                if (type == null || !type.equalsIgnoreCase("hidden")) {
                    return processDefault(t, tb);
                }
                tb.reportUnexpectedState(this);
                insertVoid(t, tb);
                return true;
            }
            if (name == HtmlTagNames.FORM) {
                tb.reportUnexpectedState(this);
                if (tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE) || tb.getFormElement() != null) {
                    return false;
                }
                tb.setFormElement(tb.insertStartTag((Token.StartTagToken) t));
                tb.popOpenElement();
                return true;
            }
            return processDefault(t, tb);
        }
        if (t.getType() == 1) {
            final TagName name = tagName(t);
            if (name == HtmlTagNames.TABLE) {
                if (!tb.isInScopeOfTag(HtmlTagNames.TABLE)) {
                    tb.reportUnexpectedState(this);
                    return false;
                }
                tb.popThroughAnyOf(HtmlTagNames.TABLE);
                tb.resetInsertionMode(false);
                return true;
            }
            if (isOneOf(name, HtmlTagNames.BODY, HtmlTagNames.CAPTION, HtmlTagNames.COL, HtmlTagNames.COLGROUP,
                HtmlTagNames.HTML, HtmlTagNames.TBODY, HtmlTagNames.TD, HtmlTagNames.TFOOT, HtmlTagNames.TH,
                HtmlTagNames.THEAD, HtmlTagNames.TR)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            if (name == HtmlTagNames.TEMPLATE) {
                return IN_HEAD.processToken(t, tb);
            }
            return processDefault(t, tb);
        }
        if (t.getType() == 6) {
            return IN_BODY.processToken(t, tb);
        }
        return processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        tb.reportUnexpectedState(this);
        tb.setFosterParenting(true);
        try {
            return IN_BODY.processToken(t, tb);
        } finally {
            tb.setFosterParenting(false);
        }
    }

    /**
     * Pops until table, template or html is the current node.
     */
    static void clearStackToTableContext(HtmlTreeBuilder tb) {
        tb.popUntilAnyOf(HtmlTagNames.TABLE, HtmlTagNames.TEMPLATE, HtmlTagNames.HTML);
    }

    static String attributeValue(Token.TagToken tag, String name) {
        for (Token.TagToken.Attribute attribute : tag.attributes) {
            if (name.contentEquals(attribute.name)) {
                return attribute.value.toString();
            }
        }
        return null;
    }
}
