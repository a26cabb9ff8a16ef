/*
 * Processes tokens for elements outside the HTML namespace, such as SVG and MathML subtrees.
 * Characters are inserted with NUL replaced by U+FFFD, comments are inserted, and doctypes are
 * only reported. A start tag either breaks out to HTML rules (a fixed list of HTML tag names, plus
 * font carrying color, face or size) or is inserted as a foreign element by processInBody after
 * namespace-specific name and attribute adjustments. A script end tag closing an SVG script is
 * popped by endTagScript, and other end tags go to processAnyOther. The mode holds no fields, and
 * all tree changes go through the builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(value = "T:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState")
class ForeignContentInsertionMode extends InsertionMode {
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState.AnyOtherEndTag" +
            "(Token,HTMLDOMBuilder)")
    @Override
    public boolean processAnyOther(Token tag, HtmlTreeBuilder builder) {
        // node starts at the builder's current element. A name mismatch with the end tag is only
        // reported and does not stop processing.
        Element node = builder.getCurrentElement();
        HtmlTag name = HtmlTag.fromName(((Token.TagToken) tag).getName());

        if (!Equality.areEqual(HtmlTag.fromElement(node), name)) {
            builder.reportUnexpectedState(this);
        }

        while (builder.getOpenElements().getCurrentElement() != node) {
            if (Strings.equals(Strings.toLowerCase(node._Tag.getName()), HtmlTag.nameOf(name))) {
                builder.popThroughElement(node);
                return true;
            }

            // Each step moves node one entry down the open-element stack from where it was.
            node = builder.getOpenElements().getPreviousElement(node);

            // Reaching an element in the HTML namespace stops the walk and hands the token to the
            // current insertion mode (HTML content rules).
            if (Equality.areEqual(Namespaces.HTML, node.getNamespaceURI())) {
                return builder.getState().processToken(tag, builder);
            }
        }

        return true;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState." +
            "AnyOtherStartTag(Token,HTMLDOMBuilder)")
    @Override
    public boolean processInBody(Token token, HtmlTreeBuilder builder) {
        // The namespace of the adjusted current element decides which adjustments run and which
        // namespace the new element is given.
        Element adjusted = builder.getAdjustedCurrentElement();

        if (Equality.areEqual(adjusted.getNamespaceURI(), Namespaces.MATHML)) {
            // At most one of the MathML and SVG branches applies, since both compare the same
            // namespace URI. adjustForeignAttributes then runs for every namespace.
            token = builder.adjustMathMlAttributes(token);
        }

        if (Equality.areEqual(adjusted.getNamespaceURI(), Namespaces.SVG)) {
            // For SVG, the tag name is adjusted first and the attribute names are adjusted on the
            // resulting token.
            token = builder.adjustAttributeNames(builder.adjustTagName(token));
        }

        Token element = builder.adjustForeignAttributes(token);
        // The token returned by adjustForeignAttributes, not the original, is used from here on.
        builder.insertForeignElement((Token.StartTagToken) element, adjusted.getNamespaceURI());

        Token.StartTagToken tag = (Token.StartTagToken) element;

        // A self-closing foreign tag such as circle inside SVG is inserted and popped at once, so
        // it never gets children.
        if (tag.selfClosing) {
            if (Equality.areEqual(ElementTags.SCRIPT, HtmlTag.fromName(tag.getName()))) {
                // For a self-closing script, flushPending runs before endTagScript pops the
                // element. In the other self-closing case it runs after the pop.
                builder.flushPending();
                return endTagScript(element, builder);
            }

            builder.popOpenElement();
            builder.flushPending();
        }

        return true;
    }

    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState." +
            "EndTagScript(Token,HTMLDOMBuilder)")
    @ApiField
    private boolean endTagScript(Token script, HtmlTreeBuilder parser) {
        parser.popOpenElement();
        return true;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState." +
            "Process(Token,HTMLDOMBuilder)")
    @Override
    public boolean processToken(Token token, HtmlTreeBuilder builder) {
        switch (token.type()) {
            case 2: { // character
                Token.CharacterToken ch = (Token.CharacterToken) token;

                // A NUL character is reported and replaced by a U+FFFD character token, and the
                // original token is not inserted.
                if (ch.isChar('\0')) {
                    builder.reportUnexpectedState(this);
                    builder.insertCharacters(Token.ofChar('\ufffd'));
                } else if (ch.isWhitespace()) {
                    // Whitespace is inserted like other text but leaves the frameset-ok flag as it
                    // is, while any other character clears it.
                    builder.insertCharacters(ch);
                } else {
                    builder.insertCharacters(ch);
                    builder.setFramesetOk(false);
                }

                break;
            }
            case 3: // comment
                builder.insertComment((Token.CommentToken) token);
                break;

            case 4: // doctype
                // The doctype is reported and dropped, yet this path still returns true, unlike
                // the after-body mode, which returns false for a doctype.
                builder.reportUnexpectedState(this);
                break;

            case 0: { // start tag
                Token.StartTagToken tokenStart = (Token.StartTagToken) token;
                HtmlTag name = HtmlTag.fromName(tokenStart.getName());

                // This list decides breakout: any of these HTML names ends the foreign subtree.
                // Font counts only with a color, face or size attribute, so font with only a class
                // attribute inside SVG stays a foreign element through processInBody.
                if (Equality.areEqual(ElementTags.B, name)
                        || Equality.areEqual(ElementTags.BIG, name)
                        || Equality.areEqual(ElementTags.BLOCKQUOTE, name)
                        || Equality.areEqual(ElementTags.BODY, name)
                        || Equality.areEqual(ElementTags.BR, name)
                        || Equality.areEqual(ElementTags.CENTER, name)
                        || Equality.areEqual(ElementTags.CODE, name)
                        || Equality.areEqual(ElementTags.DD, name)
                        || Equality.areEqual(ElementTags.DIV, name)
                        || Equality.areEqual(ElementTags.DL, name)
                        || Equality.areEqual(ElementTags.DT, name)
                        || Equality.areEqual(ElementTags.EM, name)
                        || Equality.areEqual(ElementTags.EMBED, name)
                        || Equality.areEqual(ElementTags.H1, name)
                        || Equality.areEqual(ElementTags.H2, name)
                        || Equality.areEqual(ElementTags.H3, name)
                        || Equality.areEqual(ElementTags.H4, name)
                        || Equality.areEqual(ElementTags.H5, name)
                        || Equality.areEqual(ElementTags.H6, name)
                        || Equality.areEqual(ElementTags.HEAD, name)
                        || Equality.areEqual(ElementTags.HR, name)
                        || Equality.areEqual(ElementTags.I, name)
                        || Equality.areEqual(ElementTags.IMG, name)
                        || Equality.areEqual(ElementTags.LI, name)
                        || Equality.areEqual(ElementTags.LISTING, name)
                        || Equality.areEqual(ElementTags.MENU, name)
                        || Equality.areEqual(ElementTags.META, name)
                        || Equality.areEqual(ElementTags.NOBR, name)
                        || Equality.areEqual(ElementTags.OL, name)
                        || Equality.areEqual(ElementTags.P, name)
                        || Equality.areEqual(ElementTags.PRE, name)
                        || Equality.areEqual(ElementTags.RUBY, name)
                        || Equality.areEqual(ElementTags.S, name)
                        || Equality.areEqual(ElementTags.SMALL, name)
                        || Equality.areEqual(ElementTags.SPAN, name)
                        || Equality.areEqual(ElementTags.STRONG, name)
                        || Equality.areEqual(ElementTags.STRIKE, name)
                        || Equality.areEqual(ElementTags.SUB, name)
                        || Equality.areEqual(ElementTags.SUP, name)
                        || Equality.areEqual(ElementTags.TABLE, name)
                        || Equality.areEqual(ElementTags.TT, name)
                        || Equality.areEqual(ElementTags.U, name)
                        || Equality.areEqual(ElementTags.UL, name)
                        || Equality.areEqual(ElementTags.VAR, name)
                        || Equality.areEqual(ElementTags.FONT, HtmlTag.fromName(tokenStart.getName())) && tokenStart.attributes
                        .containsAnyOf("color", "face", "size")) {
                    builder.reportUnexpectedState(this);

                    if (builder.isFragmentParsing()) {
                        // In fragment parsing nothing is popped, and the breakout tag is inserted
                        // as a foreign element like any other start tag.
                        return processInBody(token, builder);
                    }

                    // Popping comes before the builder reprocesses the token, so that call sees
                    // the stack after the pop. For example, a b start tag inside svg is reported,
                    // the stack is popped, and the b is then handled again by the builder.
                    builder.popUntilHtmlElement();

                    return builder.processToken(token);
                }

                return processInBody(token, builder);
            }
            case 1: { // end tag
                builder.reportUnexpectedState(this);

                Token.EndTagToken tagToken = (Token.EndTagToken) token;

                // All three checks must hold for the short path. A script end tag whose current
                // element is a MathML script, for instance, goes to processAnyOther instead.
                if (Equality.areEqual(ElementTags.SCRIPT, HtmlTag.fromName(tagToken.getName()))
                        && Equality.areEqual(ElementTags.SCRIPT, HtmlTag.fromElement(builder.getCurrentElement()))
                        && Equality.areEqual(Namespaces.SVG, builder.getCurrentElement().getNamespaceURI())) {
                    return endTagScript(token, builder);
                } else {
                    return processAnyOther(token, builder);
                }
            }

            case 6: // end of file
                // End of file stops parsing. Type codes not listed in the switch fall through and
                // return true without any change.
                builder.stopParsing();
                break;
        }

        return true;
    }
}
