package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Draws a series of closed polygons; the bounds and, for each polygon, its points (16-bit on disk).
 */
public final class EmfPolyPolygon16 extends EmfDrawingRecordType {
    private Rectangle bounds;
    private Point[][] aPoints;

    public EmfPolyPolygon16(EmfRecord record) {
        super(record);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle value) {
        bounds = value;
    }

    public Point[][] getAPoints() {
        return aPoints;
    }

    public void setAPoints(Point[][] value) {
        aPoints = value;
    }
}
