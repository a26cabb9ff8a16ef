package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Draws one or more Bezier curves; the bounds and the points (32-bit) as the record stores them.
 */
public final class EmfPolyBezier extends EmfDrawingRecordType {
    private Rectangle bounds;
    private Point[] aPoints;

    public EmfPolyBezier(EmfRecord record) {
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

    public void setAPoints(Point[] value) {
        aPoints = value;
    }
}
