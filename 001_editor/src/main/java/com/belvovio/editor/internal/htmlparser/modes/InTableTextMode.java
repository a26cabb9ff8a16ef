package com.belvovio.editor.internal.htmlparser.modes;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.DocumentType2;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.CommentToken;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.DomBuilder;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.FontParser;
import com.belvovio.editor.internal.bundled.html.engine.internal.treebuilder.TreeToken;

/**
 * Insertion mode for the start of a document: whitespace is ignored, comments
 * and the doctype are added to the document, anything else switches the mode
 * and is processed again.
 */
public class InTableTextMode extends InsertionMode {
    @Override
    public boolean processToken(TreeToken t, DomBuilder tb) {
        // Whitespace is dropped without inserting anything, and the mode stays.
        if (t.isCharacter() && t.getCharacterToken().isWhitespace()) {
            return true;
        }
        if (t.isComment()) {
            tb.insertComment((CommentToken) t, tb.getDocument());
            return true;
        }
        if (t.isDoctype()) {
            // The doctype token is read through FontParser to get its name and its public and
            // system identifiers.
            FontParser doctype = (FontParser) t;
            DocumentType2 documentType =
                tb.getDocument().createDocumentType(doctype.getName(), doctype.getPublicId(), doctype.getSystemId(), null);
            tb.getDocument().appendChild(documentType);
            // Only one doctype is taken here; after it, the mode returns to originalMode.
            tb.setInsertionMode(originalMode);
            return true;
        }
        // Every other token leaves this mode and is reprocessed in originalMode. That means
        // originalMode must already be set when this mode is entered.
        tb.setInsertionMode(originalMode);
        return tb.processToken(t);
    }
}
