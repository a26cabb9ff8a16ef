/*
 * Record of type 12 that uses the point held by OffsetPointRecord; playback hands that Point to
 * the renderer's setTargetLocation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.OffsetPointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Point;

public final class PointRecord extends OffsetPointRecord
{
    public PointRecord()
    {
    }

    /**
     * Makes a new Point from the coordinates, so this record does not share it with the caller.
     */
    public PointRecord(int x, int y)
    {
        point = new Point(x, y);
    }

    @Override
    public int getType()
    {
        return 12;
    }

    @Override
    protected void play(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException
    {
        // The Point object itself goes to the renderer, not separate x and y values.
        renderer.setTargetLocation(point);
    }
}
