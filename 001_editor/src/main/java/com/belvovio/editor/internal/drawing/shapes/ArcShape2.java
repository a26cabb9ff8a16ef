/*
 * Base for records that hold a bounding rectangle and a start and an end point, stored as 32
 * bytes, and build an Arc2D from them for subclasses. Each point becomes an angle around the
 * rectangle's center, and the arc direction picks the sign of the extent between the two angles.
 */
package com.belvovio.editor.internal.drawing.shapes;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

public abstract class ArcShape2 extends Record {

    Rectangle bounds;
    Point startPoint;
    Point endPoint;

    @Override
    public void read(byte[] data, int offset, int count) throws MetafileException, IOException {
        bounds = ByteUtil.readRect(data, offset);
        offset += 16;
        startPoint = ByteUtil.readPoint(data, offset);
        offset += 8;
        endPoint = ByteUtil.readPoint(data, offset);
        offset += 8;
    }

    @Override
    public int getSize() {
        return 32;
    }

    @Override
    public int write(byte[] data, int offset) {
        ByteUtil.writeRect(data, offset, bounds);
        offset += 16;
        ByteUtil.writePoint(data, offset, startPoint);
        offset += 8;
        ByteUtil.writePoint(data, offset, endPoint);
        offset += 8;
        return offset;
    }


    /**
     * Example: start at 350 degrees, end at 10, direction 1: the end is smaller, so it becomes 370
     * and the extent is 20. With direction 2, start 10 and end 350 make the end -10 and the extent
     * -20.
     */
    protected final Arc2D.Float createArc(int drawDirection, int close) {
        float firstAngle = angleOf(startPoint);
        float secondAngle = angleOf(endPoint);
        // direction 2 sweeps towards smaller angles, any other towards larger ones
        if (drawDirection == 2) {
            if (secondAngle > firstAngle) {
                secondAngle -= 360;
            }
        } else if (secondAngle < firstAngle) {
            secondAngle += 360;
        }
        float extent = secondAngle - firstAngle;
        // Equal start and end angles mean a full ellipse, so a near-zero extent becomes 360.
        if (Math.abs(extent) < .0001)
            extent = 360;
        return new Arc2D.Float(bounds, firstAngle, extent, close);
    }

    /**
     * Returns degrees from 0 to 360, counterclockwise on screen. Screen y grows downwards, so the
     * atan2 result is negated: a point straight right of the center gives 0, straight above gives
     * 90 and straight left gives 180.
     */
    private final float angleOf(Point point) {
        double centerX = bounds.getCenterX();
        double centerY = bounds.getCenterY();
        double y = point.y - centerY;
        double x = point.x - centerX;
        double r = Math.sqrt(x * x + y * y);
        float angle = (float) (-Math.atan2(y / r, x / r) * 180.0 / Math.PI);
        if (angle < 0)
            angle += 360;
        return angle;
    }

}
