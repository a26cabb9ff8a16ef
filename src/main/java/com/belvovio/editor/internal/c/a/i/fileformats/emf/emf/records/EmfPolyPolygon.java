package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Draws a series of closed polygons; the bounds and, for each polygon, its points (32-bit).
 */
public final class EmfPolyPolygon extends EmfDrawingRecordType {
    private Rectangle bounds;
    private Point[][] aPoints;

    public EmfPolyPolygon(EmfRecord record) {
        super(record);
    }

    /**
     * Used when building a record in code rather than reading one (record type 8).
     */
    public EmfPolyPolygon() {
        super(8);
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
