/*
 * Base for records whose geometry is a bounding rectangle plus two radial points, turned into a
 * java.awt.geom.Arc2D. parse and write handle the two points ahead of the rectangle bytes that
 * RectangleRecord handles. Subclasses call createArc from render with the context's arc direction
 * and an Arc2D closure type.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes2;

import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.records.core.RectangleRecord;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

public abstract class ArcBase extends RectangleRecord {
    Point startPoint;
    Point endPoint;

    public ArcBase() {
    }

    protected ArcBase(Rectangle bounds, Point point2, Point point3) {
        super(bounds);
        this.startPoint = point2;
        this.endPoint = point3;
    }

    @Override
    public void parse(byte[] bytes, int offset, int limit) throws MetafileException, IOException {
        // Each point is stored as two shorts, y at offset and x at offset + 2, and the end point
        // comes before the start point.
        this.endPoint = new Point(ByteUtil.readShort(bytes, offset + 2), ByteUtil.readShort(bytes, offset));
        offset += 4;
        this.startPoint = new Point(ByteUtil.readShort(bytes, offset + 2), ByteUtil.readShort(bytes, offset));
        offset += 4;
        // The rectangle follows the 8 point bytes, so the superclass parses from the advanced
        // offset.
        super.parse(bytes, offset, limit);
    }

    @Override
    public int getDataSize() {
        // Two points of two 2-byte shorts each add 8 bytes.
        return super.getDataSize() + 8;
    }

    @Override
    public int write(byte[] bytes, int offset) {
        // Writes the fields in the order parse reads them: end point, start point, then the
        // rectangle.
        ByteUtil.writePointReversed(bytes, offset, this.endPoint);
        offset += 4;
        ByteUtil.writePointReversed(bytes, offset, this.startPoint);
        offset += 4;
        return super.write(bytes, offset);
    }

    /**
     * Sweeps from the start angle to the end angle. When polyFillMode is 2 the extent is made zero
     * or negative (clockwise); otherwise it is made zero or positive. For example, start 90 and
     * end 0 give an extent of 270 normally and -90 with mode 2.
     */
    protected final Arc2D.Float createArc(int polyFillMode, int type) {
        Arc2D.Float result;
        float startAngle = this.angleOf(this.startPoint);
        float endAngle = this.angleOf(this.endPoint);
        if (polyFillMode == 2) {
            if (endAngle > startAngle) {
                endAngle -= 360.0f;
            }
        } else if (endAngle < startAngle) {
            endAngle += 360.0f;
        }
        // A sweep of (almost) zero is drawn as the full ellipse
        if (Math.abs(endAngle - startAngle) < 1.0E-5) {
            result = new Arc2D.Float(this.bounds, startAngle, 360.0f, type);
        } else {
            float length = endAngle - startAngle;
            result = new Arc2D.Float(this.bounds, startAngle, length, type);
        }
        return result;
    }

    /**
     * Returns the direction from the bounds centre to the point, in degrees within [0, 360). With
     * centre (50, 50), point (100, 50) gives 0, (50, 0) gives 90 and (50, 100) gives 270.
     */
    private final float angleOf(Point point) {
        double centerX = this.bounds.getCenterX();
        double centerY = this.bounds.getCenterY();
        double deltaX = point.x - centerX;
        double deltaY = point.y - centerY;
        double length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // Angle in degrees, counter-clockwise on screen where y grows downwards
        float angle = (float) (-Math.atan2(deltaY / length, deltaX / length) * 180.0 / 3.141592653589793);
        // The negated atan2 result lies in (-180, 180], so negative angles are shifted into the
        // positive range.
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        return angle;
    }
}
