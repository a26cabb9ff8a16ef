package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.RectangleRecord;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.io.IOException;

/**
 * EMR_ARC (type 45): an elliptical arc of the ellipse inscribed in the bounds, drawn with the pen.
 * The arc runs from where the radial through the start point crosses the ellipse to where the
 * radial through the end point does, in the current arc direction. EMR_CHORD, EMR_PIE and
 * EMR_ARCTO have the same layout: bounds, start point, end point (16 + 8 + 8 bytes).
 */
public class EmfArcRecord extends RectangleRecord {
    Point start;
    Point end;

    @Override
    public void read(byte[] data, int offset, int size) throws ImageFormatException, IOException {
        super.read(data, offset, size);
        start = BinaryIO.readPoint(data, offset + 16);
        end = BinaryIO.readPoint(data, offset + 24);
    }

    @Override
    public int getSize() {
        return super.getSize() + 16;
    }

    @Override
    public int write(byte[] data, int offset) {
        offset = super.write(data, offset);
        BinaryIO.writePoint(data, offset, start);
        BinaryIO.writePoint(data, offset + 8, end);
        return offset + 16;
    }

    @Override
    public int getType() {
        return 45;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int recordNumber) throws ImageFormatException {
        renderer.drawShape(createArc(renderer, Arc2D.OPEN));
    }

    /**
     * The arc with the given closure. The arc direction is the value set by EMR_SETARCDIRECTION
     * (kept as the state's stroke mode): 2 sweeps clockwise, toward decreasing angles; any other
     * value counterclockwise. Equal start and end angles give the whole ellipse.
     */
    protected final Arc2D.Float createArc(MetafileRenderer renderer, int closure) {
        float startAngle = angleOf(start);
        float endAngle = angleOf(end);
        if (renderer.getState().getStrokeMode() == 2) {
            if (endAngle > startAngle) endAngle -= 360;
        } else {
            if (endAngle < startAngle) endAngle += 360;
        }
        float extent = endAngle - startAngle;
        if (Math.abs(extent) < 0.00001) extent = 360;
        return new Arc2D.Float(bounds, startAngle, extent, closure);
    }

    // Degrees from 0 up to 360 around the centre of the bounds, counterclockwise on the page (y
    // grows downward, so the angle is negated).
    private float angleOf(Point point) {
        double xc = point.x - bounds.getCenterX();
        double yc = point.y - bounds.getCenterY();
        float angle = (float) (-Math.atan2(yc, xc) * 180 / Math.PI);
        if (angle < 0) angle += 360;
        return angle;
    }
}
