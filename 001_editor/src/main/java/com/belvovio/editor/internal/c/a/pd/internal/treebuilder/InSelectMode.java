package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import static com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

public class InSelectMode extends InsertionMode {

    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype, 6 end of input
        if (t.getType() == 2 && ((Token.CharacterToken) t).isWhitespace()) {
            return IN_BODY.processToken(t, tb);
        } else if (t.getType() == 3)
            tb.appendComment((Token.CommentToken) t, tb.getOpenElements().getRoot());
        else if (t.getType() == 4) {
            tb.reportUnexpectedState(this);
            return false;
        } else if (t.getType() == 0) {
            if (referenceEquals(HtmlTagNames.HTML, ((Token.TagToken)t).getTagName()))
                return IN_BODY.processToken(t, tb);
            else
                return this.processDefault(t, tb);
        }
        else if (t.getType() == 1) {
            if (referenceEquals(HtmlTagNames.HTML, ((Token.TagToken)t).getTagName())) {
            	// An html end tag is dropped during fragment parsing. Otherwise it switches to
            	// AFTER_AFTER_BODY without being reprocessed.
            	if (tb.isFragmentParsing()) {
                    tb.reportUnexpectedState(this);
                    return false;
                } else {
                    tb.setState(AFTER_AFTER_BODY);
                }
            } else
                return this.processDefault(t, tb);
        } else if (t.getType() == 6)
            tb.stopParsing();
        else
            return this.processDefault(t, tb);

        return true;
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        // The state switches to IN_BODY before the token is reprocessed, so that token and
        // later ones are handled there rather than in this mode.
        tb.reportUnexpectedState(this);
        tb.setState(IN_BODY);
        return tb.processToken(t);
    }
}
