/*
 * Point record built on PointAltRecord whose coordinates are passed on playback to the renderer's
 * setRenderOrigin as separate x and y values.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.PointAltRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.awt.Point;

public final class ViewExtentRecord extends PointAltRecord {
    public ViewExtentRecord()
    {
    }

    public ViewExtentRecord(Point point)
    {
        // Stores the caller's Point object itself, so later changes to it alter this record.
        this.point = point;
    }

    @Override
    public int getDeclaredSize() {
        return 0xD;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // point must be set by read or the constructor before playback.
        emfRenderer.setRenderOrigin(point.x, point.y);
    }

}
