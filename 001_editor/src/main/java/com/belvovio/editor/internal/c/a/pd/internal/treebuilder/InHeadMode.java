/*
 * Handles tokens inside the head element. Whitespace and comments are inserted, metadata elements
 * are added, and text-holding elements are parsed by switching the tokenizer to a suitable state.
 * A token this mode does not take ends the head through processDefault, which pops the current
 * element, moves to after head, and runs the same token again there. A template start pushes
 * IN_TEMPLATE on the template mode stack, and the template end tag pops it and resets the mode, so
 * the two steps must stay paired.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.html.parser.tree.Tokenizer;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In head: metadata elements, title, style, script, noscript and template. Anything else closes
 * the head.
 */
public class InHeadMode extends InsertionMode {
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
            // An html start tag is handled by the body rules, which merge its attributes into the
            // root.
            if (name == HtmlTagNames.HTML) {
                return IN_BODY.processToken(t, tb);
            }
            if (isOneOf(name, HtmlTagNames.BASE, HtmlTagNames.BASEFONT, HtmlTagNames.BGSOUND, HtmlTagNames.LINK,
                HtmlTagNames.META)) {
                insertVoid(t, tb);
                return true;
            }
            if (name == HtmlTagNames.TITLE) {
                // The title content is read as RCDATA, while noframes and style use RAWTEXT and
                // script uses SCRIPT_DATA.
                tb.parseGenericTextElement(Tokenizer.RCDATA);
                return true;
            }
            if (isOneOf(name, HtmlTagNames.NOFRAMES, HtmlTagNames.STYLE)) {
                tb.parseGenericTextElement(Tokenizer.RAWTEXT);
                return true;
            }
            if (name == HtmlTagNames.NOSCRIPT) {
                // Scripts are not run by this parser, so noscript content is parsed as markup.
                tb.insertStartTag((Token.StartTagToken) t);
                tb.setState(IN_HEAD_NOSCRIPT);
                return true;
            }
            if (name == HtmlTagNames.SCRIPT) {
                tb.parseGenericTextElement(Tokenizer.SCRIPT_DATA);
                return true;
            }
            if (name == HtmlTagNames.TEMPLATE) {
                // The marker keeps formatting from outside the template from being reopened inside
                // it, and pushing IN_TEMPLATE records the mode for the end tag to pop.
                tb.insertStartTag((Token.StartTagToken) t);
                tb.insertActiveFormattingMarker();
                tb.setFramesetOk(false);
                tb.setState(IN_TEMPLATE);
                tb.getTemplateModes().push(IN_TEMPLATE);
                return true;
            }
            if (name == HtmlTagNames.HEAD) {
                // A second head start tag is reported and dropped.
                tb.reportUnexpectedState(this);
                return false;
            }
            return processDefault(t, tb);
        }
        if (t.getType() == 1) {
            final TagName name = tagName(t);
            if (name == HtmlTagNames.HEAD) {
                // The current element is popped and the mode moves on without any check.
                tb.popOpenElement();
                tb.setState(AFTER_HEAD);
                return true;
            }
            if (name == HtmlTagNames.TEMPLATE) {
                // Without an open template the tag is dropped. Otherwise the stack pops through
                // the nearest template, formatting is cleared, its mode is popped, and
                // resetInsertionMode picks the next mode.
                if (!tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE)) {
                    tb.reportUnexpectedState(this);
                    return false;
                }
                tb.closeImpliedEndTags();
                if (tb.getCurrentElement()._Tag != HtmlTagNames.TEMPLATE) {
                    tb.reportUnexpectedState(this);
                }
                tb.popThroughAnyOf(HtmlTagNames.TEMPLATE);
                tb.clearActiveFormatting();
                tb.getTemplateModes().pop();
                tb.resetInsertionMode(false);
                return true;
            }
            // Only body, html and br end tags end the head and are run again; every other end tag
            // is dropped.
            if (!isOneOf(name, HtmlTagNames.BODY, HtmlTagNames.HTML, HtmlTagNames.BR)) {
                tb.reportUnexpectedState(this);
                return false;
            }
        }
        return processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        tb.popOpenElement();
        tb.setState(AFTER_HEAD);
        return tb.processToken(t);
    }
}
