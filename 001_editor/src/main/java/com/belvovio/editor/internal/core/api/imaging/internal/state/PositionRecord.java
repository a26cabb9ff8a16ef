/*
 * Point record whose point moves the renderer's current position through moveToPoint on playback;
 * parsing and writing come from PointRecord.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.PointRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.awt.Point;

public final class PositionRecord extends PointRecord {
    public PositionRecord()
    {
    }

    public PositionRecord(int x, int y)
    {
        // Builds a new Point from the two coordinates.
        point = new Point(x, y);
    }

    @Override
    public int getDeclaredSize() {
        return 0x1B;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // point must have been set by read or the two-int constructor before playback.
        emfRenderer.moveToPoint(point.x, point.y);
    }
}
