/*
 * Record of type 27 holding a point, with storage handled by PointRecord; applying it moves the
 * renderer's current position to that point's x and y.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import java.awt.Point;

public final class  PointRecord27 extends PointRecord {
    public PointRecord27() {
    }

    public PointRecord27(int x, int y) {
        point = new Point(x, y);
    }

    @Override
    public int getRecordType() {
        return 27;
    }

    @Override
    protected void apply(final MetafileRenderer renderer, final Metafile metaFile, int state) throws ImageFormatException {
        // The point is split into separate coordinates here, so a record whose point was never set
        // or read throws a NullPointerException at this line.
        renderer.moveToPoint(point.x, point.y);
    }
}
