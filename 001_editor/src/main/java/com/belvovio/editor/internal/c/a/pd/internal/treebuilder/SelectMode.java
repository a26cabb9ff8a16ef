/*
 * Applies the in-select rules to one token at a time. Text and comments are inserted, and option
 * and optgroup tags open and close those elements on the builder's stack of open elements. A
 * nested select or a form control closes the open select and resets the mode. Some tokens are
 * passed to the IN_BODY or IN_HEAD rules, and every other token is reported and dropped with
 * false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In select: option and optgroup elements and text; most other markup is dropped.
 */
public class SelectMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.getType() == 2) {
            // A NUL character is reported and dropped; any other character token is inserted.
            if (((Token.CharacterToken) t).isChar('\0')) {
                tb.reportUnexpectedState(this);
                return false;
            }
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
        if (t.getType() == 6) {
            return IN_BODY.processToken(t, tb);
        }
        // Only tags are left from here on: tagName casts to Token.TagToken, and every type other
        // than 0 takes the end-tag branch.
        final TagName name = tagName(t);
        if (t.getType() == 0) {
            if (name == HtmlTagNames.HTML) {
                return IN_BODY.processToken(t, tb);
            }
            if (name == HtmlTagNames.OPTION) {
                // An open option is closed first, so a new option never nests inside it.
                popIf(tb, HtmlTagNames.OPTION);
                tb.insertStartTag((Token.StartTagToken) t);
                return true;
            }
            if (name == HtmlTagNames.OPTGROUP || name == HtmlTagNames.HR) {
                // The option is popped before the optgroup because an option sits inside its
                // group: with optgroup then option on top, both close before the new element is
                // inserted.
                popIf(tb, HtmlTagNames.OPTION);
                popIf(tb, HtmlTagNames.OPTGROUP);
                if (name == HtmlTagNames.HR) {
                    insertVoid(t, tb);
                } else {
                    tb.insertStartTag((Token.StartTagToken) t);
                }
                return true;
            }
            if (name == HtmlTagNames.SELECT) {
                tb.reportUnexpectedState(this);
                // A nested select is never inserted. It only closes the open select, when one is
                // in scope, and then the mode is reset.
                if (tb.isSelectInScope()) {
                    tb.popThroughAnyOf(HtmlTagNames.SELECT);
                    tb.resetInsertionMode(false);
                }
                return false;
            }
            if (isOneOf(name, HtmlTagNames.INPUT, HtmlTagNames.KEYGEN, HtmlTagNames.TEXTAREA)) {
                tb.reportUnexpectedState(this);
                // These close the select and are reprocessed under the reset mode; with no select
                // in scope they are dropped.
                if (!tb.isSelectInScope()) {
                    return false;
                }
                tb.popThroughAnyOf(HtmlTagNames.SELECT);
                tb.resetInsertionMode(false);
                return tb.processToken(t);
            }
            if (name == HtmlTagNames.SCRIPT || name == HtmlTagNames.TEMPLATE) {
                return IN_HEAD.processToken(t, tb);
            }
        } else {
            if (name == HtmlTagNames.OPTGROUP) {
                // With an option on top of an optgroup, the option is popped so the group below it
                // can close. The count > 1 test keeps getElementAt(count - 2) in range.
                if (tb.getCurrentElement()._Tag == HtmlTagNames.OPTION) {
                    final int count = tb.getOpenElements().getCount();
                    if (count > 1 && tb.getOpenElements().getElementAt(count - 2)._Tag == HtmlTagNames.OPTGROUP) {
                        tb.popOpenElement();
                    }
                }
                if (tb.getCurrentElement()._Tag == HtmlTagNames.OPTGROUP) {
                    tb.popOpenElement();
                    return true;
                }
                tb.reportUnexpectedState(this);
                return false;
            }
            if (name == HtmlTagNames.OPTION) {
                // The end tag closes only when an option is the current element; otherwise it is
                // dropped.
                if (tb.getCurrentElement()._Tag == HtmlTagNames.OPTION) {
                    tb.popOpenElement();
                    return true;
                }
                tb.reportUnexpectedState(this);
                return false;
            }
            if (name == HtmlTagNames.SELECT) {
                if (!tb.isSelectInScope()) {
                    tb.reportUnexpectedState(this);
                    return false;
                }
                tb.popThroughAnyOf(HtmlTagNames.SELECT);
                tb.resetInsertionMode(false);
                return true;
            }
            if (name == HtmlTagNames.TEMPLATE) {
                return IN_HEAD.processToken(t, tb);
            }
        }
        tb.reportUnexpectedState(this);
        return false;
    }

    /**
     * Pops only the current element, and only when its tag is the given name, compared by
     * reference.
     */
    private static void popIf(HtmlTreeBuilder tb, TagName name) {
        if (tb.getCurrentElement()._Tag == name) {
            tb.popOpenElement();
        }
    }
}
