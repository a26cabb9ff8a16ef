/*
 * Record of type 13 that uses the point held by OffsetPointRecord. Playback passes the point's x
 * and y to the renderer's setRasterOrigin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.OffsetPointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Point;

public final class PointCoordRecord extends OffsetPointRecord
{
    /**
     * Leaves point as OffsetPointRecord sets it; this constructor assigns nothing.
     */
    public PointCoordRecord()
    {
    }

    public PointCoordRecord(Point point)
    {
        // Keeps a reference to the caller's Point, so a later change to that Point shows up in
        // playback.
        this.point = point;
    }

    @Override
    public int getType()
    {
        return 13;
    }


    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        // The point is split into separate x and y values, and it must be non-null at playback.
        renderer.setRasterOrigin(point.x, point.y);
    }
}
