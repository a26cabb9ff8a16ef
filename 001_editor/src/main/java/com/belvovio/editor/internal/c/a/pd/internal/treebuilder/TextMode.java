package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * Text: the content of a raw text or RCDATA element (script, style, title, textarea...), up to its
 * end tag; then the mode saved on entry is restored.
 */
public class TextMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.getType() == 2) {
            tb.insertCharacters((Token.CharacterToken) t);
            return true;
        }
        if (t.getType() == 6) {
            tb.reportUnexpectedState(this);
            tb.popOpenElement();
            tb.restoreState();
            return tb.processToken(t);
        }
        if (t.getType() == 1) {
            // Scripts are not run here: a script end tag closes the element like any other.
            tb.popOpenElement();
            tb.restoreState();
        }
        return true;
    }
}
