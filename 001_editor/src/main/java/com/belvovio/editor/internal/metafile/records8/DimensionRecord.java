/*
 * Record that, when executed, passes the Dimension built by SizeRecord.read to the renderer's
 * setViewportExtent, then runs the inherited execute; a short of 100 at index and 200 at index
 * plus 2 gives width 200 and height 100.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;

/**
 * Record that sets the window size from its dimension.
 */
public final class DimensionRecord extends SizeRecord {
    @Override
    public int getRecordType() {
        return 0x020E;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int recordIndex) throws RenderException {
        // Set the Window size
        renderer.setViewportExtent(size);

        super.execute(renderer, metafile, recordIndex);
    }
}
