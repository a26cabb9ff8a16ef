/*
 * Record that, when executed, passes the x and y of its inherited point to the renderer's
 * translateClipPath, then runs the inherited execute with the same arguments.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.PointRecord;

public final class PointPairRecord extends PointRecord {
    @Override
    public int getRecordType() {
        return 0x0220;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int recordIndex) throws RenderException {
        // Save current drawing point
        renderer.translateClipPath(location.x, location.y);

        // Not reached if translateClipPath throws.
        super.execute(renderer, metafile, recordIndex);
    }
}
