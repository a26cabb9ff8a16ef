package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Sets the unit mode of the renderer
 */
public final class ShortValueRecordB extends ShortParamRecord {
    @Override
    public int getRecordType() {
        return 0x0103;
    }

    /**
     * Sets the unit mode for a particular GraphicsRenderer
     */
    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Set the unit mode
        graphics.setUnitMode(value);

        // Value goes to setUnitMode unchecked before the base execute runs. No constructor takes a
        // value, so it comes from read.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
