/*
 * Inserts tokens as foreign elements in the namespace of the builder's adjusted current element,
 * and breaks out to HTML handling when a start tag names one of a fixed set of HTML elements.
 * processToken dispatches on token type. Start tags either go to processInBody for foreign
 * insertion, or cause the open elements to be popped back to an HTML element and the token to be
 * reprocessed by the builder. End tags go to processAnyOther, which walks the open-element stack.
 * Characters, comments, doctypes and end of input are handled inline.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import static com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

public class InBodyFormattingMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype, 6 end of input
        switch (t.getType()) {
            // A start tag stays in foreign content unless its name is in the list below. Font
            // counts only when it carries a color, face or size attribute, so a bare font start
            // tag is still inserted as a foreign element.
            case 0: {
                Token.StartTagToken startTag = (Token.StartTagToken) t;
                TagName tagName = startTag.getTagName();
                if (!referenceEquals(HtmlTagNames.B, tagName) &&
                        !referenceEquals(HtmlTagNames.BIG, tagName) &&
                        !referenceEquals(HtmlTagNames.BLOCKQUOTE, tagName) &&
                        !referenceEquals(HtmlTagNames.BODY, tagName) &&
                        !referenceEquals(HtmlTagNames.BR, tagName) &&
                        !referenceEquals(HtmlTagNames.CENTER, tagName) &&
                        !referenceEquals(HtmlTagNames.CODE, tagName) &&
                        !referenceEquals(HtmlTagNames.DD, tagName) &&
                        !referenceEquals(HtmlTagNames.DIV, tagName) &&
                        !referenceEquals(HtmlTagNames.DL, tagName) &&
                        !referenceEquals(HtmlTagNames.DT, tagName) &&
                        !referenceEquals(HtmlTagNames.EM, tagName) &&
                        !referenceEquals(HtmlTagNames.EMBED, tagName) &&
                        !referenceEquals(HtmlTagNames.H1, tagName) &&
                        !referenceEquals(HtmlTagNames.H2, tagName) &&
                        !referenceEquals(HtmlTagNames.H3, tagName) &&
                        !referenceEquals(HtmlTagNames.H4, tagName) &&
                        !referenceEquals(HtmlTagNames.H5, tagName) &&
                        !referenceEquals(HtmlTagNames.H6, tagName) &&
                        !referenceEquals(HtmlTagNames.HEAD, tagName) &&
                        !referenceEquals(HtmlTagNames.HR, tagName) &&
                        !referenceEquals(HtmlTagNames.I, tagName) &&
                        !referenceEquals(HtmlTagNames.IMG, tagName) &&
                        !referenceEquals(HtmlTagNames.LI, tagName) &&
                        !referenceEquals(HtmlTagNames.LISTING, tagName) &&
                        !referenceEquals(HtmlTagNames.MENU, tagName) &&
                        !referenceEquals(HtmlTagNames.META, tagName) &&
                        !referenceEquals(HtmlTagNames.NOBR, tagName) &&
                        !referenceEquals(HtmlTagNames.OL, tagName) &&
                        !referenceEquals(HtmlTagNames.P, tagName) &&
                        !referenceEquals(HtmlTagNames.PRE, tagName) &&
                        !referenceEquals(HtmlTagNames.RUBY, tagName) &&
                        !referenceEquals(HtmlTagNames.S, tagName) &&
                        !referenceEquals(HtmlTagNames.SMALL, tagName) &&
                        !referenceEquals(HtmlTagNames.SPAN, tagName) &&
                        !referenceEquals(HtmlTagNames.STRONG, tagName) &&
                        !referenceEquals(HtmlTagNames.STRIKE, tagName) &&
                        !referenceEquals(HtmlTagNames.SUB, tagName) &&
                        !referenceEquals(HtmlTagNames.SUP, tagName) &&
                        !referenceEquals(HtmlTagNames.TABLE, tagName) &&
                        !referenceEquals(HtmlTagNames.TT, tagName) &&
                        !referenceEquals(HtmlTagNames.U, tagName) &&
                        !referenceEquals(HtmlTagNames.UL, tagName) &&
                        !referenceEquals(HtmlTagNames.VAR, tagName) &&
                        !(referenceEquals(HtmlTagNames.FONT, startTag.getTagName()) && startTag.attributes.containsAnyOf("color", "face", "size"))) {
                    return processInBody(t, tb);
                } else {
                    // During fragment parsing the tag is still inserted as a foreign element after
                    // the report. Otherwise popUntilHtmlElement runs and the same token goes back
                    // through tb.processToken, so the mode the builder is then in decides where it
                    // lands.
                    tb.reportUnexpectedState(this);
                    if (tb.isFragmentParsing()) {
                        return processInBody(t, tb);
                    }
                    tb.popUntilHtmlElement();
                    return tb.processToken(t);
                }
            }
            // Every end tag is reported first, even a matching one. A script end tag closes the
            // current element directly only when that element is a script in the SVG namespace;
            // any other end tag goes to processAnyOther.
            case 1: {
                tb.reportUnexpectedState(this);
                Token.EndTagToken endTag = (Token.EndTagToken) t;
                if (referenceEquals(HtmlTagNames.SCRIPT, endTag.getTagName()) &&
                        referenceEquals(HtmlTagNames.SCRIPT, tb.getCurrentElement()._Tag) &&
                        referenceEquals(Namespaces.SVG, tb.getCurrentElement().getNamespaceURI()))
                    return acknowledgeSelfClosing(t, tb);
                return processAnyOther(t, tb);
            }
            case 2: {
                Token.CharacterToken charToken = (Token.CharacterToken) t;
                // A NUL character is reported and replaced by a single U+FFFD character instead of
                // being inserted. Only non-whitespace text clears the frameset-ok flag; whitespace
                // is inserted without touching it.
                if (charToken.isChar('\0')) {
                    tb.reportUnexpectedState(this);
                    tb.insertCharacters(Token.ofChar('\ufffd'));
                } else if (charToken.isWhitespace()) {
                    tb.insertCharacters(charToken);
                } else {
                    tb.insertCharacters(charToken);
                    tb.setFramesetOk(false);
                }
                break;

            }
            case 3:
                tb.insertComment((Token.CommentToken) t);
                break;
            // A doctype is reported and ignored, yet the method still returns true.
            case 4: {
                tb.reportUnexpectedState(this);
                break;
            }
            case 6: {
                // stop parsing
                tb.stopParsing();
                break;
            }

        }
        // Token types with no case in the switch, such as 5, fall through and are consumed with no
        // effect.
        return true;
    }

    @Override
    public boolean processInBody(Token t, HtmlTreeBuilder tb) {
        // The adjusted current element supplies both the namespace that picks the attribute
        // adjustments and the namespace of the new element, so a tag inserted under an svg element
        // is created in the SVG namespace. t must be a start tag, since it is cast to
        // StartTagToken after adjustment; processToken only calls this from its start-tag case.
        Element el = tb.getAdjustedCurrentElement();

        if (referenceEquals(el.getNamespaceURI(), Namespaces.MATHML)) {
            t = tb.adjustMathMlAttributes(t);
        }

        // For SVG, the tag name is adjusted before the attribute names. Foreign attribute
        // adjustment then runs for every namespace, including MathML and SVG.
        if (referenceEquals(el.getNamespaceURI(), Namespaces.SVG)) {
            t = tb.adjustAttributeNames(tb.adjustTagName(t));
        }

        Token t2 = tb.adjustForeignAttributes(t);
        tb.insertForeignElement((Token.StartTagToken) t2, el.getNamespaceURI());

        Token.StartTagToken start = (Token.StartTagToken) t2;

        // A self-closing tag is popped right after insertion, so the element stays empty. For
        // script the pending content is flushed before the pop; for any other tag the pop comes
        // first and the flush after.
        if (start.selfClosing) {
            if (referenceEquals(HtmlTagNames.SCRIPT, start.getTagName())) {
                tb.flushPending();
                return acknowledgeSelfClosing(t2, tb);
            }
            tb.popOpenElement();
            tb.flushPending();
        }
        return true;
    }

    /**
     * Ignores t and pops the current element, closing it as if its end tag had been seen.
     */
    private boolean acknowledgeSelfClosing(Token t, HtmlTreeBuilder tb) {
        tb.popOpenElement();
        return true;
    }

    @Override
    public boolean processAnyOther(Token t, HtmlTreeBuilder tb) {
        // Compares lowercased tag names case-insensitively against the end tag's name and reports
        // a mismatch at the current element once, before the walk. On a match, everything through
        // that element is popped. If the stack root is current from the start, nothing is popped
        // and true is returned.
        TagName subject = ((Token.TagToken)t).getTagName();

        Element el = tb.getCurrentElement();

        if (!referenceEquals(el._Tag, subject)) tb.reportUnexpectedState(this);
        // Example with stack html, body, svg, g: an end tag svg skips g, then matches svg and pops
        // through it. An end tag p skips g and svg, reaches body in the HTML namespace and hands
        // the token to the builder's current state.
        while (tb.getOpenElements().getRoot() != el) {
            if (StringUtil.equalsIgnoreCase(StringUtil.toLowerInvariant(el._Tag.getName()), TagName.nameOf(subject))) {
                tb.popThroughElement(el);
                return true;
            }

            el = tb.getOpenElements().getPreviousElement(el);

            // an HTML element is handled by the current insertion mode
            if (referenceEquals(Namespaces.HTML, el.getNamespaceURI())) {
                return tb.getState().processToken(t, tb);
            }
        }

        return true;
    }

}
