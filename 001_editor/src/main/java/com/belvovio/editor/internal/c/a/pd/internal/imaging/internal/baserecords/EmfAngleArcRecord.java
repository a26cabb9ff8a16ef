package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * EMR_ANGLEARC (type 41): centre, radius, start angle and sweep angle (degrees, as 32-bit
 * floats). Draws a line from the current position to the start of the arc, then the arc of the
 * circle; a positive sweep runs counterclockwise. The end of the arc becomes the current position.
 */
public final class EmfAngleArcRecord extends Record {
    Point center;
    int radius;
    float startAngle;
    float sweepAngle;

    @Override
    public void read(byte[] data, int offset, int size) throws ImageFormatException, IOException {
        center = BinaryIO.readPoint(data, offset);
        radius = BinaryIO.readInt(data, offset + 8);
        startAngle = Float.intBitsToFloat(BinaryIO.readInt(data, offset + 12));
        sweepAngle = Float.intBitsToFloat(BinaryIO.readInt(data, offset + 16));
    }

    @Override
    public int getType() {
        return 41;
    }

    @Override
    public int getSize() {
        return 20;
    }

    @Override
    public int write(byte[] data, int offset) {
        BinaryIO.writePoint(data, offset, center);
        BinaryIO.writeInt(data, offset + 8, radius);
        BinaryIO.writeInt(data, offset + 12, Float.floatToIntBits(startAngle));
        BinaryIO.writeInt(data, offset + 16, Float.floatToIntBits(sweepAngle));
        return offset + 20;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        Arc2D.Float arc = new Arc2D.Float(center.x - radius, center.y - radius, 2 * radius, 2 * radius, startAngle, sweepAngle, Arc2D.OPEN);
        Point2D arcStart = arc.getStartPoint();
        renderer.lineToPoint((int) arcStart.getX(), (int) arcStart.getY());
        renderer.traceShape(arc);
    }
}
