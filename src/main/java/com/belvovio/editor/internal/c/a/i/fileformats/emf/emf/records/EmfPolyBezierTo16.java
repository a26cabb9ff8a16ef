package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Draws one or more Bezier curves from the current position, which moves to the last point; 16-bit points.
 */
public final class EmfPolyBezierTo16 extends EmfDrawingRecordType {
    private Rectangle bounds;
    private Point[] aPoints;

    public EmfPolyBezierTo16(EmfRecord record) {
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
