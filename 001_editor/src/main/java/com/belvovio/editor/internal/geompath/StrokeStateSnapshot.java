/*
 * Saves a pen's custom start and end caps, so StrokeSegmentBuilder can overwrite them for one
 * section and put them back afterwards.
 */
package com.belvovio.editor.internal.geompath;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class StrokeStateSnapshot
{
    com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush savedLineCap;
    com.belvovio.editor.internal.c.a.e.internal.drawing.PathBrush savedLineJoin;

    public StrokeStateSnapshot(Pen2 pen)
    {
        // Only a cap value of 0xff has a custom cap to save. An ArgumentException from the getter
        // leaves that field null, so restore later skips it.
        if (pen.getStartCap() == 0xff)
        {
            try
            {
                this.savedLineCap = pen.getCustomStartCap();
            }
            catch (ArgumentException ex)
            {
            }
        }
        if (pen.getEndCap() == 0xff)
        {
            try
            {
                this.savedLineJoin = pen.getCustomEndCap();
            }
            catch (ArgumentException ex)
            {
            }
        }
    }

    public void restore(Pen2 pen)
    {
        // A cap is put back only if one was saved and the pen still uses 0xff for that end.
        if (savedLineCap != null && pen.getStartCap() == 0xff)
            pen.setCustomStartCap(savedLineCap);
        if (savedLineJoin != null && pen.getEndCap() == 0xff)
            pen.setCustomEndCap(savedLineJoin);
    }
}
