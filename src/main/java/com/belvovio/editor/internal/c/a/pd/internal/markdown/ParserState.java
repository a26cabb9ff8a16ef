/*
 * Mutable state for a Markdown parse: lists of builders for items and nested items, plus
 * line-start and paragraph-start flags. reset returns all of it to empty lists and false flags, so
 * one instance can be reused.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;

public class ParserState {
    /**
     * Public and mutable; reset empties these lists in place rather than replacing them, so
     * references held elsewhere see them cleared.
     */
    public GenericList<ManagedStringBuilder> items
            = new GenericList<ManagedStringBuilder>();
    public GenericList<GenericList<ManagedStringBuilder>> nestedItems
            = new GenericList<GenericList<ManagedStringBuilder>>();
    private boolean atLineStart;
    private boolean atParagraphStart;
    /**
     * @return the atLineStart
     */
    public boolean isAtLineStart() {
        return atLineStart;
    }

    /**
     * @param atLineStart the atLineStart to set
     */
    public void setAtLineStart(boolean atLineStart) {
        this.atLineStart = atLineStart;
    }

    /**
     * @return the atParagraphStart
     */
    public boolean isAtParagraphStart() {
        return atParagraphStart;
    }

    /**
     * @param atParagraphStart the atParagraphStart to set
     */
    public void setAtParagraphStart(boolean atParagraphStart) {
        this.atParagraphStart = atParagraphStart;
    }

    public void reset() {
        this.items.clear();
        this.nestedItems.clear();
        this.setAtParagraphStart(false);
        this.setAtLineStart(false);
    }
}
