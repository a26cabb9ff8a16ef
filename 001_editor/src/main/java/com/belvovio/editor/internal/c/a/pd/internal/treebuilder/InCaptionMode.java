/*
 * Handles tokens in a mode that keeps little. Whitespace and comments are inserted, html start
 * tags go to IN_BODY and noframes to IN_HEAD, an html end tag moves the state to
 * AFTER_AFTER_FRAMESET, and end of input stops parsing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import static com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

public class InCaptionMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype, 6 end of input
        if (t.getType() == 2 && ((Token.CharacterToken) t).isWhitespace())
            tb.insertCharacters((Token.CharacterToken) t);
        else if (t.getType() == 3)
            tb.insertComment((Token.CommentToken) t);
        else if (t.getType() == 4) {
            // Doctypes are reported and dropped by returning false. Through processDefault, the
            // same happens to non-whitespace text and to every end tag other than html.
            tb.reportUnexpectedState(this);
            return false;
        } else if (t.getType() == 0) {
            Token.StartTagToken startTag = (Token.StartTagToken) t;
            // Html start tags go to IN_BODY and noframes goes to IN_HEAD; every other start tag
            // is reported and dropped.
            if (referenceEquals(startTag.getTagName(), HtmlTagNames.HTML)
            
            )
                return IN_BODY.processToken(startTag, tb);
            else if (referenceEquals(startTag.getTagName(), HtmlTagNames.NOFRAMES))
                return IN_HEAD.processToken(startTag, tb);
            else
                return this.processDefault(t, tb);
        } else if (t.getType() == 1 && referenceEquals(
                ((Token.TagToken)t).getTagName(), HtmlTagNames.HTML))
            tb.setState(AFTER_AFTER_FRAMESET);
        else if (t.getType() == 6)
            tb.stopParsing();
        else
            return this.processDefault(t, tb);

        // Each handled case returns true here; the html end tag only changes the state and is not
        // reprocessed.
        return true;
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        tb.reportUnexpectedState(this);
        return false;
    }
}
