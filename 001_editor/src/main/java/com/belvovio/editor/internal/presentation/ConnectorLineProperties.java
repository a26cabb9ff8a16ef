/*
 * Holds connector line settings on top of SlideSettings2: head and tail end records, a fill
 * record, and flipped and locked flags, each stored as passed to its setter with no validation.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.ListContainer;
import com.belvovio.editor.internal.ppt.records.PaletteRecord;

class ConnectorLineProperties extends SlideSettings2
{
	public final void setHeadEnd(ListContainer value)
    {
        this.headEnd = value;
    }
    /**
     * The three record fields start as null and their setters accept null, so readers of getFill
     * must allow for it.
     */
    private ListContainer headEnd;
    public final void setTailEnd(ListContainer value)
    {
        this.tailEnd = value;
    }
    private ListContainer tailEnd;

    public final PaletteRecord getFill()
    {
        return this.fill;
    }

    public final void setFill(PaletteRecord value)
    {
        this.fill = value;
    }
    private PaletteRecord fill;

    public final void setFlipped(boolean value)
    {
        this.flipped = value;
    }
    private boolean flipped;

    public final boolean isLocked()
    {
        return this.locked;
    }

    public final void setLocked(boolean value)
    {
        this.locked = value;
    }
    private boolean locked;
}
