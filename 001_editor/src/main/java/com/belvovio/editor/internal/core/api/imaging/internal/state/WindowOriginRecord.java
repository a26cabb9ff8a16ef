/*
 * Point record built on PointAltRecord whose point is handed on playback to the renderer's
 * setViewportOriginPoint; parsing and writing come from the base.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.PointAltRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.awt.Point;

public final class WindowOriginRecord extends PointAltRecord {
    public WindowOriginRecord()
    {
    }

    public WindowOriginRecord(int x, int y)
    {
        // A fresh Point is created from the two coordinates.
        point = new Point(x, y);
    }

    @Override
    public int getDeclaredSize() {
        return 0xC;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // The Point object itself is passed, not its separate x and y.
        emfRenderer.setViewportOriginPoint(point);
    }
}
