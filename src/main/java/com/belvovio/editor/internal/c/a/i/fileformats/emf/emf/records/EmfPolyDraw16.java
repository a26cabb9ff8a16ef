package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Draws a set of line segments and Bezier curves; the points (16-bit) and their types.
 */
public final class EmfPolyDraw16 extends EmfDrawingRecordType {
    private Rectangle bounds;
    private Point[] aPoints;
    private byte[] abTypes;

    public EmfPolyDraw16(EmfRecord record) {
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

    /**
     * For each point, whether it is a line or a Bezier point and whether it closes a figure.
     */
    public byte[] getAbTypes() {
        return abTypes;
    }

    public void setAbTypes(byte[] value) {
        abTypes = value;
    }
}
