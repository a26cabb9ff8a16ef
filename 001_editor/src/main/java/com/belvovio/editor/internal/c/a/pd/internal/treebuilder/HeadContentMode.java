/*
 * Handles tokens while a frameset element is the current node: whitespace characters and comments
 * are inserted at the current position, a frameset start tag is inserted and left open, and a
 * noscript start tag is inserted and popped at once. An html start tag goes to IN_BODY and a
 * noframes start tag goes to IN_HEAD, and neither changes the builder state. A frameset end tag
 * pops one element and moves to AFTER_FRAMESET once the element left on top is no longer a
 * frameset. Most other tokens reach processDefault, which reports them and returns false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.FRAMESET;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HTML;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.NOFRAMES;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.NOSCRIPT;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

public class HeadContentMode extends InsertionMode {
    @Override
    public boolean processToken(Token token, HtmlTreeBuilder builder) {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment
        if (token.type() == 2 && ((Token.CharacterToken) token).isWhitespace()) {
            // Only whitespace characters are kept here; any other character token falls through to
            // the final else and is rejected by processDefault.
            builder.insertCharacters((Token.CharacterToken) token);
        } else if (token.type() == 3) {
            builder.insertComment((Token.CommentToken) token);
        } else {
            if (token.type() == 4) {
                // Type 4 tokens are reported and return false, so the caller sees the token as not
                // handled.
                builder.reportUnexpectedState(this);
                return false;
            } else if (token.type() == 0) {
                Token.StartTagToken start = (Token.StartTagToken) token;
                TagName name = start.tagName();
                if (RuntimeTypes.referenceEquals(HTML, name)) {
                    // An html start tag follows IN_BODY rules, and this mode stays current.
                    return IN_BODY.processToken(start, builder);
                } else if (RuntimeTypes.referenceEquals(FRAMESET, name)) {
                    // Nothing is popped, so this frameset stays open and only its own end tag
                    // closes it.
                    builder.insertStartTag(start);
                } else {
                    if (!(RuntimeTypes.referenceEquals(NOSCRIPT, name))) {
                        if (RuntimeTypes.referenceEquals(NOFRAMES, name)) {
                            // The noframes start tag is handled by IN_HEAD rules while this mode
                            // stays current.
                            return IN_HEAD.processToken(start, builder);
                        } else {
                            // Every other start tag is reported and dropped.
                            return this.processDefault(token, builder);
                        }
                    } else {
                        // Inserting and then popping at once leaves noscript with no children, and
                        // flushPending runs only after the pop.
                        builder.insertStartTag(start);
                        builder.popOpenElement();
                        builder.flushPending();
                    }
                }
            } else if (token.type() == 1) {
                TagName name = ((Token.TagToken) token).tagName();
                if (RuntimeTypes.referenceEquals(name, FRAMESET)) {
                    // If the current element is the html root, popping would remove the root, so
                    // the end tag is reported and nothing is popped.
                    if (RuntimeTypes.referenceEquals(HTML, builder.getCurrentElement()._Tag)) {
                        builder.reportUnexpectedState(this);
                        return false;
                    }

                    builder.popOpenElement();
                    // During fragment parsing the state never changes here; otherwise, closing the
                    // inner of two nested framesets leaves a frameset on top and keeps this mode,
                    // while closing the last one moves to AFTER_FRAMESET.
                    if (!builder.isFragmentParsing()
                            && !RuntimeTypes.referenceEquals(builder.getCurrentElement()._Tag, FRAMESET)) {
                        builder.setState(AFTER_FRAMESET);
                    }
                } else {
                    return processDefault(token, builder);
                }
            } else if (token.type() == 6) {
                // A type 6 token is reported only when an element other than html is current, but
                // parsing stops in either case.
                if (!RuntimeTypes.referenceEquals(builder.getCurrentElement()._Tag, HTML)) {
                    builder.reportUnexpectedState(this);
                }
                builder.stopParsing();
            } else {
                return processDefault(token, builder);
            }
        }

        return true;
    }

    @Override
    public boolean processDefault(Token token, HtmlTreeBuilder builder) {
        builder.reportUnexpectedState(this);
        return false;
    }
}
