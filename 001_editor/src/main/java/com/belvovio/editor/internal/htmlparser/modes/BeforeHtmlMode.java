package com.belvovio.editor.internal.htmlparser.modes;

import com.belvovio.editor.internal.dom.HtmlConstants;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.DomBuilder;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.TreeToken;

/**
 * Insertion mode for the tokens that follow the closed body: comments go to the
 * document, doctype, whitespace and listed start tags go to the body mode, and
 * the end of the file stops processing.
 */
public class BeforeHtmlMode extends InsertionMode {
    @Override
    public boolean processToken(TreeToken t, DomBuilder tb) {
        // Handle the token
        if (t.isComment()) {
            // Comments are appended to the document node, not to the current element.
            tb.insertComment(t.getComment(), tb.getDocument());
        } else if (t.isDoctype() || t.isCharacter() && t.getCharacterToken().isWhitespace()
            || t.isStartTag() && t.getTag().isNameIn(HtmlConstants.KnownTags.END_TAG_SET)) {
            // These tokens are processed with fontParser's rules, but this mode stays current.
            return fontParser.processToken(t, tb);
        } else if (t.isEof()) {
            tb.stopProcessing();
        } else {
            return processAnythingElse(t, tb);
        }
        return true;
    }

    @Override
    public boolean processAnythingElse(TreeToken t, DomBuilder tb) {
        // Any other token records this mode as the original mode, switches to fontParser and is
        // reprocessed there.
        tb.setOriginalMode(this);
        tb.setInsertionMode(fontParser);
        return tb.processToken(t);
    }
}
