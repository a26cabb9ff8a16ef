/*
 * Record type 54 holds one point, read and written by OffsetPointRecord; rendering asks the
 * renderer for a line to that point from its current position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.OffsetPointRecord;

/**
 * EMR_LINETO (type 54): a line from the current position to the point, which becomes the current position.
 */
public final class EmfLineToRecord extends OffsetPointRecord {
    @Override
    public int getType() {
        return 54;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        // The coordinates go to the renderer as they were read; the renderer keeps the current
        // position this line starts from.
        renderer.lineToPoint(point.x, point.y);
    }
}
