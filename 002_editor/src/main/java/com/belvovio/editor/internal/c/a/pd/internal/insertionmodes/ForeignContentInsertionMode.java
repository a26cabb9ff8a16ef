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
import com.belvovio.editor.internal.c.a.pd.internal.parser.Token;
import com.belvovio.editor.internal.c.a.pd.internal.parser.TreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Tree-building rules for tokens in foreign content: listed HTML start tags break out of it, and
 * other start tags become elements in the adjusted current element's namespace.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState")
class ForeignContentInsertionMode extends InsertionMode {
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState.AnyOtherEndTag" +
            "(Token,HTMLDOMBuilder)")
    @Override
    public boolean anyOtherEndTag(Token tag, TreeBuilder builder) {
        Element node = builder.currentElement();
        HtmlTag name = ((Token.NamedToken) tag).getName();

        // A mismatch between the current element's tag and the end tag is only reported;
        // processing continues either way.
        if (!Equality.areEqual(HtmlTag.fromElement(node), name)) {
            builder.parseError(this);
        }

        while (builder.openElements().current() != node) {
            // The element's tag name is lowercased before comparing, so a differently cased
            // foreign tag still matches the token name.
            if (Strings.equals(Strings.toLowerCase(node._Tag.getName()), HtmlTag.nameOf(name))) {
                builder.popUntil(node);
                return true;
            }

            node = builder.openElements().previous(node);

            // Reaching an element in the HTML namespace stops the walk and hands the token to the
            // in-body rules.
            if (Equality.areEqual(Namespaces.HTML, node.getNamespaceURI())) {
                return builder.inBodyMode().process(tag, builder);
            }
        }

        return true;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState." +
            "AnyOtherStartTag(Token,HTMLDOMBuilder)")
    @Override
    public boolean anyOtherStartTag(Token token, TreeBuilder builder) {
        // The adjusted current element's namespace picks the token fixes and the new element's
        // namespace.
        Element adjusted = builder.adjustedCurrentElement();

        if (Equality.areEqual(adjusted.getNamespaceURI(), Namespaces.MATHML)) {
            token = builder.adjustMathmlAttributes(token);
        }

        // For SVG, the tag name is adjusted before the attributes; MathML gets only the attribute
        // adjustment.
        if (Equality.areEqual(adjusted.getNamespaceURI(), Namespaces.SVG)) {
            token = builder.adjustSvgAttributes(builder.adjustSvgTagName(token));
        }

        Token element = builder.insertElement(token);
        // The token returned by insertElement, not the original, is used from here on.
        builder.insertForeignElement((Token.StartTagToken) element, adjusted.getNamespaceURI());

        Token.StartTagToken tag = (Token.StartTagToken) element;

        // Self-closing script acknowledges the flag before endTagScript pops it; other
        // self-closing tags are popped first, then acknowledged.
        if (tag.selfClosing) {
            if (Equality.areEqual(ElementTags.SCRIPT, tag.getName())) {
                builder.acknowledgeSelfClosing();
                return endTagScript(element, builder);
            }

            builder.popCurrent();
            builder.acknowledgeSelfClosing();
        }

        return true;
    }

    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState." +
            "EndTagScript(Token,HTMLDOMBuilder)")
    @ApiField
    private boolean endTagScript(Token script, TreeBuilder parser) {
        // Popping the current element is all this does; it always returns true.
        parser.popCurrent();
        return true;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LS.Parser.InsertionModes.ForeignContentInsertionModeState." +
            "Process(Token,HTMLDOMBuilder)")
    @Override
    public boolean process(Token token, TreeBuilder builder) {
        // Type codes: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype, 6 end of file;
        // any other code falls through to return true.
        switch (token.type()) {
            case 2: { // character
                Token.CharacterToken ch = (Token.CharacterToken) token;

                // A NUL character is a parse error and is inserted as U+FFFD instead.
                if (ch.is('\0')) {
                    builder.parseError(this);
                    builder.insertCharacter(Token.character('\ufffd'));
                } else if (ch.isWhitespace()) {
                    builder.insertCharacter(ch);
                } else {
                    builder.insertCharacter(ch);
                    builder.setFramesetOk(false);
                }

                break;
            }
            case 3: // comment
                builder.insertComment((Token.CommentToken) token);
                break;

            // A doctype is reported and dropped.
            case 4: // doctype
                builder.parseError(this);
                break;

            case 0: { // start tag
                Token.StartTagToken tokenStart = (Token.StartTagToken) token;
                HtmlTag name = tokenStart.getName();

                // && binds tighter than ||, so the color/face/size check applies only to font.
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
                        || Equality.areEqual(ElementTags.FONT, tokenStart.getName()) && tokenStart.attributes
                        .containsAnyOf("color", "face", "size")) {
                    builder.parseError(this);

                    // In fragment parsing the tag is not popped out of foreign content; it is
                    // inserted like any other foreign start tag.
                    if (builder.isFragmentParsing()) {
                        return anyOtherStartTag(token, builder);
                    }

                    // The foreign element is popped before the token is reprocessed.
                    builder.popForeignElement();

                    return builder.reprocess(token);
                }

                return anyOtherStartTag(token, builder);
            }
            case 1: { // end tag
                // Every end tag is reported as a parse error before it is dispatched.
                builder.parseError(this);

                Token.EndTagToken tagToken = (Token.EndTagToken) token;

                // The script path is taken only when the current element is an SVG script element
                // and the end tag is script.
                if (Equality.areEqual(ElementTags.SCRIPT, tagToken.getName())
                        && Equality.areEqual(ElementTags.SCRIPT, HtmlTag.fromElement(builder.currentElement()))
                        && Equality.areEqual(Namespaces.SVG, builder.currentElement().getNamespaceURI())) {
                    return endTagScript(token, builder);
                } else {
                    return anyOtherEndTag(token, builder);
                }
            }

            case 6: // end of file
                builder.stopParsing();
                break;
        }

        return true;
    }
}
