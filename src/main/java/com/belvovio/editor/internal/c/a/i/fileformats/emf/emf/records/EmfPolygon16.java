/*
 * Holds a 16-bit polygon record's bounds and points, which are set after the base constructor
 * takes the header record. The points use the same Point type as EmfPolygon and stay null until
 * set.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Draws a polygon; the points are stored as 16-bit values.
 */
public final class EmfPolygon16 extends EmfDrawingRecordType {
    private Rectangle bounds;
    private Point[] aPoints;

    public EmfPolygon16(EmfRecord record) {
        super(record);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void setBounds(Rectangle value) {
        bounds = value;
    }

    public Point[] getAPoints() {
        return aPoints;
    }

    /**
     * The array is kept as given, and a null or empty array is accepted.
     */
    public void setAPoints(Point[] value) {
        aPoints = value;
    }
}
