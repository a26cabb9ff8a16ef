/*
 * Record that, when executed, combines its inherited bounds into the renderer's clip with mode 4
 * before running the inherited execute; UnitRecord makes the same call with mode 1 and a different
 * type code.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RectangleRecord;

/**
 * Sets the rectangle mode of the renderer with mode 4.
 */
public final class FillRecord extends RectangleRecord {
    @Override
    public int getRecordType() {
        return 0x0415;
    }

    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Set rectangle mode
        graphics.combineClip(bounds, 4);

        super.execute(graphics, mtf, checkPointIndex);
    }
}
