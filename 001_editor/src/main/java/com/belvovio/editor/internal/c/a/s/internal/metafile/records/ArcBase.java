/*
 * Holds the geometry shared by the arc-style records: the bounding rectangle from RectangleRecord,
 * plus a start point and an end point. read decodes the two points and then lets RectangleRecord
 * decode the rectangle that follows them. createArc turns each point into an angle around the
 * centre of the bounds and builds an Arc2D of the type the subclass asks for.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RectangleRecord;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

/**
 * ArcBase
 */
public abstract class ArcBase extends RectangleRecord {

    /**
     * Only the direction of each point from the centre of the bounds is used, so its distance from
     * the centre does not affect the arc.
     */
    Point startPoint, endPoint;

    public ArcBase() {
    }

    protected ArcBase(Rectangle rectangle, Point p0, Point p1) {
        super(rectangle);
        startPoint = p0;
        endPoint = p1;
    }

    @Override
    public void read(byte[] data, int offset, int length)
            throws RenderException, IOException {
        // The end point comes first in the bytes, and each point stores y before x, so x is read
        // from offset + 2.
        endPoint = new Point(ByteUtils.readShort(data, offset + 2), ByteUtils.readShort(data, offset));
        offset += 4;
        startPoint = new Point(ByteUtils.readShort(data, offset + 2), ByteUtils.readShort(data, offset));
        offset += 4;

        // The rectangle starts 8 bytes in, after the two 4-byte points.
        super.read(data, offset, length);
    }

    /**
     * With arcDirection 2, start 90 and end 180, end becomes -180 and the extent is -270, a
     * clockwise sweep. With any other direction, start 300 and end 30, end becomes 390 and the
     * extent is 90.
     */
    protected final Arc2D.Float createArc(int arcDirection, int arcType) {
        float start = angleOf(startPoint);
        float end = angleOf(endPoint);
        if (arcDirection == 2) {
            if (end > start) {
                end -= 360;
            } // clockwise
        } else {
            if (end < start) {
                end += 360;
            }// counter-clockwise
        }
        float extent = end - start;
        if (Math.abs(extent) < 1e-5) {
            extent = 360f;
        } // start and end coincide: full ellipse
        return new Arc2D.Float(bounds, start, extent, arcType);
    }

    private final float angleOf(Point p) {
        double x = bounds.getCenterX(), y = bounds.getCenterY();
        double dx = p.x - x;
        double dy = p.y - y;
        double norm = Math.sqrt(dx * dx + dy * dy);
        dx /= norm;
        dy /= norm;
        // The angle is negated because y grows downward. A point straight right of the centre
        // gives 0, and a point straight above it gives 90; negative results are moved into 0 to
        // 360.
        float angle = (float) (-Math.atan2(dy, dx) * 180 / Math.PI);
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }
}
