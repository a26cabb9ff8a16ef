package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Scale a set of bounds
 */
public final class ScaleRecord extends ShortQuadRecord {
    @Override
    public int getRecordType() {
        return 0x0410;
    }

    /**
     * Set the kind of execution of the record
     */
    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Scale the graphics context
        graphics.setBoundsRect(right, bottom, top, left);

        // Fields go to setBounds in right, bottom, top, left order. This matches the constructor,
        // not the order read takes.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
