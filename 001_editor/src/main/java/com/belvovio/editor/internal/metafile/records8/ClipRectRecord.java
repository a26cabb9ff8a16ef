/*
 * Record that, when executed, sets the renderer's viewport location from the point inherited from
 * PointRecord, then runs the inherited execute with the same arguments.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.PointRecord;

/**
 * Gets a point that defines the ClipRect
 */
public final class ClipRectRecord extends PointRecord {
    @Override
    public int getRecordType() {
        return 0x020D;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int recordIndex) throws RenderException {
        // Set the ClipRect
        renderer.setViewportLocation(location);

        // Reached only after setViewportLocation returns; if it throws, the inherited step is
        // skipped.
        super.execute(renderer, metafile, recordIndex);
    }
}
