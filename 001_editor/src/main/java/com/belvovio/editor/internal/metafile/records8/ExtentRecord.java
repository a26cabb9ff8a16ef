/*
 * Record that, when executed, passes its inherited point object as a whole to the renderer's
 * addObject, then runs the inherited execute with the same arguments.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.PointRecord;

/**
 * Record that passes its point to the renderer.
 */
public final class ExtentRecord extends PointRecord {
    @Override
    public int getRecordType() {
        return 0x020B;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int recordIndex) throws RenderException {
        // Add the Extent
        renderer.addObject(location);

        // Skipped if addObject throws, since the calls run in sequence.
        super.execute(renderer, metafile, recordIndex);
    }
}
