package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In table text: text met where a table part is the current node. Whitespace stays in the table;
 * other text is an error and is foster parented before the table. Any other token returns to the
 * saved mode and is processed there.
 */
public class InTableTextMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.getType() == 2) {
            final Token.CharacterToken characters = (Token.CharacterToken) t;
            if (characters.isChar('\0')) {
                tb.reportUnexpectedState(this);
                return false;
            }
            if (characters.isWhitespace()) {
                tb.insertCharacters(characters);
                return true;
            }
            tb.reportUnexpectedState(this);
            tb.setFosterParenting(true);
            try {
                return IN_BODY.processToken(t, tb);
            } finally {
                tb.setFosterParenting(false);
            }
        }
        tb.restoreState();
        return tb.processToken(t);
    }
}
