package com.belvovio.editor.internal.strokerendering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;

/**
 * Saves a pen's custom caps so a stroke can swap them temporarily. Only caps with style 0xff are
 * read. An ArgumentException while reading leaves that field null.
 */
class StateSnapshot
{
    Canvas savedFill;
    Canvas savedStroke;

    /**
     * Builds a snapshot of the pen
     *
     * @param pen the pen whose custom caps are saved
     */
    public StateSnapshot(Pen2 pen)
    {
        if (pen.getStartCap() == 0xff)
        {
            try
            {
                savedFill = pen.getCustomStartCap();
            } catch (ArgumentException ex)
            {
            }
        }
        if (pen.getEndCap() == 0xff)
        {
            try
            {
                savedStroke = pen.getCustomEndCap();
            } catch (ArgumentException ex)
            {
            }
        }
    }

    /**
     * Restores the pen from the snapshot
     *
     * @param pen the pen to restore
     */
    public void restore(Pen2 pen)
    {
        // Restores a cap only if one was saved and the style is still 0xff. A cap that was null
        // when saved is not cleared, so any cap set in between stays on the pen.
        if (savedFill != null && pen.getStartCap() == 0xff)
        {
            pen.setCustomStartCap(savedFill);
        }
        if (savedStroke != null && pen.getEndCap() == 0xff)
        {
            pen.setCustomEndCap(savedStroke);
        }
    }
}
