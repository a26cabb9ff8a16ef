/*
 * Record that, when executed, hands its Dimension to the renderer's setBoundsExtent, and that
 * exposes the same object through getSize.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Dimension;

public final class SizeRecordB extends SizeRecord {
    @Override
    public int getRecordType() {
        return 0x020C;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int recordIndex) throws RenderException {
        // Add the size
        renderer.setBoundsExtent(size);

        super.execute(renderer, metafile, recordIndex);
    }

    /**
     * Gets the size.
     */
    public Dimension getSize() {
        // Returns the stored Dimension itself, so changes to it alter this record; it is null
        // before read has run.
        return this.size;
    }
}
