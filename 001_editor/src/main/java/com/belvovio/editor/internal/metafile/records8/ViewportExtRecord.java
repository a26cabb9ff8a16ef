/*
 * Record that, when executed, passes the x and y of its inherited point to the renderer's
 * moveViewport, then runs the inherited execute; it can be built empty or directly from
 * coordinates.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.PointRecord;

/**
 * Gets a point the defines a "ViewportExt Record"
 */
public final class ViewportExtRecord extends PointRecord {
    public ViewportExtRecord() {
    }

    /**
     * Both coordinates are handed unchanged to the PointRecord constructor.
     */
    public ViewportExtRecord(int x, int y) {
        super(x, y);
    }

    @Override
    public int getRecordType() {
        return 0x0211;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int recordIndex) throws RenderException {
        // Set the ViewPort extent
        renderer.moveViewport(location.x, location.y);

        super.execute(renderer, metafile, recordIndex);
    }
}
