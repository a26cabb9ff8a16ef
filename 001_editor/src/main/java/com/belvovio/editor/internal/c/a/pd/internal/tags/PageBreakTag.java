/*
 * Represents a parameterless command with code "9". On apply it resets the page's margins and
 * recalculates its bounds, but only when the page state no longer matches the composer's left
 * margin or print area width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags;

import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

public class PageBreakTag extends PclCommand
{
    // Constants
    public static final String CODE = "9";

    // Methods
    @Override
    public int parse(String pclTag)
    {
        // Nothing is read from the tag, and the offset is 0 as in the other tags.
        return 0;
    }

    @Override
    public void apply(PclComposer2 composer)
    {
        // Only reset when the cursor or the page width is out of line with the current settings
        boolean changed = false;
        if (composer.getPage().getCursorPosition().x != composer.getPage().getLeftMargin())
        {
            changed = true;
        }
        if (composer.getPage().getBounds().width != composer.getPrintArea().getWidth())
        {
            changed = true;
        }
        // Either mismatch alone is enough; margins are reset before the bounds are recalculated.
        if (changed)
        {
            composer.getPage().resetMargins();
            composer.getPage().recalculateBounds();
        }
    }

    @Override
    public String toString()
    {
        return PclCommand.PREFIX + CODE;
    }

    @Override
    public String getCode()
    {
        return CODE;
    }
}
