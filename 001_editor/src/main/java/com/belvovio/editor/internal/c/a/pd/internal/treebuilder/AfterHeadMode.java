package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * After head: waits for body or frameset; head content that comes late is put back into the head.
 */
public class AfterHeadMode extends InsertionMode {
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
        if (t.getType() == 0) {
            final TagName name = tagName(t);
            if (name == HtmlTagNames.HTML) {
                return IN_BODY.processToken(t, tb);
            }
            if (name == HtmlTagNames.BODY) {
                tb.insertStartTag((Token.StartTagToken) t);
                tb.setFramesetOk(false);
                tb.setState(IN_BODY);
                return true;
            }
            if (name == HtmlTagNames.FRAMESET) {
                tb.insertStartTag((Token.StartTagToken) t);
                tb.setState(IN_FRAMESET);
                return true;
            }
            if (isHeadContent(name)) {
                tb.reportUnexpectedState(this);
                tb.pushOpenElement(tb.getHeadElement());
                final boolean result = IN_HEAD.processToken(t, tb);
                tb.getOpenElements().removeElement(tb.getHeadElement());
                return result;
            }
            if (name == HtmlTagNames.HEAD) {
                tb.reportUnexpectedState(this);
                return false;
            }
        }
        if (t.getType() == 1) {
            if (isEndTag(t, HtmlTagNames.TEMPLATE)) {
                return IN_HEAD.processToken(t, tb);
            }
            if (!isEndTag(t, HtmlTagNames.BODY, HtmlTagNames.HTML, HtmlTagNames.BR)) {
                tb.reportUnexpectedState(this);
                return false;
            }
        }
        return processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        tb.createAndInsertElement(HtmlTagNames.BODY.getName());
        tb.setState(IN_BODY);
        return tb.processToken(t);
    }
}
