package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.BODY;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HEAD;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HTML;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.TITLE;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * Mode used before any root element exists. Every path except comments, whitespace, type 4 tokens
 * and unlisted end tags appends an html root to the document and moves the builder to BEFORE_HEAD.
 */
public class ParagraphMode extends InsertionMode {
    @Override
    public boolean processToken(Token token, HtmlTreeBuilder builder) {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment
        if (token.type() == 4) {
            builder.reportUnexpectedState(this);
        } else if (token.type() == 3) {
            // Comments go on the document itself, because no html element exists yet to hold them.
            builder.appendComment((Token.CommentToken) token, builder.getActiveDocument());
        } else if (token.type() == 2 && ((Token.CharacterToken) token).isWhitespace()) {
            // ignore
        } else if (token.type() == 0
                && RuntimeTypes.referenceEquals(HTML, ((Token.TagToken) token).tagName())) {
            final Element html = builder.createElementFromToken((Token.StartTagToken) token);
            builder.getActiveDocument().appendChild(html);
            builder.getOpenElements().push(html);
            builder.setState(BEFORE_HEAD);
        } else if (token.type() == 1) {
            TagName name = ((Token.TagToken) token).tagName();
            if (RuntimeTypes.referenceEquals(HEAD, name)
                    || RuntimeTypes.referenceEquals(BODY, name)
                    || RuntimeTypes.referenceEquals(HTML, name)
                    || RuntimeTypes.referenceEquals(TITLE, name)) {
                // Only these end tags create an implied root. Any other end tag is reported and
                // dropped, and the mode stays unchanged.
                return processDefault(token, builder);
            } else {
                builder.reportUnexpectedState(this);
            }
        } else {
            return processDefault(token, builder);
        }

        return true;
    }

    @Override
    public boolean processDefault(Token token, HtmlTreeBuilder builder) {
        // The implied root is made from a bare start tag token with the html name, not from the
        // current token.
        final Element document = builder.createElementFromToken(Token.of(HTML.getName()));
        builder.getActiveDocument().appendChild(document);
        builder.getOpenElements().push(document);
        // The state changes before the token is reprocessed, so the replay runs under BEFORE_HEAD and
        // does not loop back here.
        builder.setState(BEFORE_HEAD);
        return builder.processToken(token);
    }
}
