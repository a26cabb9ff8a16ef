/*
 * Record that, when executed, passes the x and y of its inherited point as two separate values to
 * the renderer's moveBounds, then runs the inherited execute with the same arguments.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.PointRecord;

/**
 * Set the origin
 */
public final class OriginRecord extends PointRecord {
    @Override
    public int getRecordType() {
        return 0x020F;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int recordIndex) throws RenderException {
        // Set the origin
        renderer.moveBounds(location.x, location.y);

        // Not reached if moveBounds throws.
        super.execute(renderer, metafile, recordIndex);
    }
}
