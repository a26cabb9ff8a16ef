package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Set the spacing between lines of text
 */
public final class ShortValueRecordE extends ShortParamRecord {
    @Override
    public int getRecordType() {
        return 0x0108;
    }

    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Set the spacing between lines of text
        graphics.setLineSpacing(value);

        // Line spacing is set from the raw short before the base execute runs. Value is zero if
        // read never ran.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
