/*
 * Reads a padding value as either the auto keyword, flagged as blank, or a PaddingKind parsed from
 * its text by the registered handler.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.constants.internal.kinds.PaddingKind;

class SpacerSpec extends StyleValue
{
    private SpacerSpec(final CssValue node) {
        super(node);
        // This tests for the auto keyword by reference instead of asking isMarker, so any other
        // keyword goes to the parser. When the value is blank, content keeps its default instance.
        if (CssConstants.Keywords.AUTO == node) {
            this.blank = true;
        }
        else {
            this.content = (PaddingKind)HandlerRegistry.getValueHandler(PaddingKind.class).parse(this.getText());
        }
    }
    
    static SpacerSpec create(final CssValue node) {
        return new SpacerSpec(node);
    }
    
    private PaddingKind content = new PaddingKind();
    private boolean blank;
    
    public PaddingKind getContent() {
        return this.content;
    }
    
    public boolean isBlank() {
        return this.blank;
    }
}
