package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Draws lines from the current position to each point of the array, which holds end points only
 * (n points give n segments); the current position moves to the last point. 32-bit (POINTL) points.
 */
public final class EmfPolylineTo extends EmfDrawingRecordType {
    private final Rectangle bounds = new Rectangle();
    private Point[] aPoints;

    public EmfPolylineTo(EmfRecord record) {
        super(record);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /** Copies the values in; getBounds keeps returning the same instance. */
    public void setBounds(Rectangle value) {
        value.CloneTo(bounds);
    }

    public Point[] getAPoints() {
        return aPoints;
    }

    public void setAPoints(Point[] value) {
        aPoints = value;
    }
}
