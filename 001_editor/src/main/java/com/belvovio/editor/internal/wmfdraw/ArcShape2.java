/*
 * Shared geometry for Arc2, Chord and Pie. read takes two radial points ahead of the bounding
 * rectangle that RectRecord parses. createArc turns the bounds and those points into an Arc2D, and
 * each subclass's play then fills or strokes it.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.wmf.base.RectRecord;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

public abstract class ArcShape2 extends RectRecord {
    Point start;
    Point end;

    public ArcShape2() {
    }

    protected ArcShape2(Rectangle bounds, Point start, Point end) {
        super(bounds);
        this.start = start;
        this.end = end;
    }

    /**
     * Consumes 8 bytes of points and leaves the rest of the record, from offset + 8, to
     * RectRecord.read.
     */
    @Override
    public void read(byte[] data, int offset, int length) throws EmfException2, IOException {
        // the end point comes before the start point, each stored as (y, x)
        this.end = new Point(BinaryReader2.readShort(data, offset + 2), BinaryReader2.readShort(data, offset));
        offset += 4;
        this.start = new Point(BinaryReader2.readShort(data, offset + 2), BinaryReader2.readShort(data, offset));
        offset += 4;
        super.read(data, offset, length);
    }

    /**
     * Direction 2 forces a negative extent, which is clockwise on screen, and any other value
     * forces a positive one. For start 90 and end 0 that gives -90 or 270. Coinciding angles sweep
     * a full 360 degrees.
     */
    protected final Arc2D.Float createArc(int arcDirection, int arcType) {
        float startAngle = this.angleOf(this.start);
        float endAngle = this.angleOf(this.end);
        if (arcDirection == 2) {
            if (endAngle > startAngle) {
                endAngle -= 360.0F;
            }
        } else if (endAngle < startAngle) {
            endAngle += 360.0F;
        }

        float extent = endAngle - startAngle;
        if (Math.abs(extent) < 1.0E-5) {
            extent = 360.0F;
        }

        return new Arc2D.Float(this.bounds, startAngle, extent, arcType);
    }

    /**
     * Returns the angle in Arc2D's convention: degrees in [0, 360), counterclockwise from the
     * positive x axis with y pointing down. With centre (50, 50), the point (50, 0) gives
     * -atan2(-1, 0) = 90.
     */
    private float angleOf(Point point) {
        double centerX = this.bounds.getCenterX();
        double centerY = this.bounds.getCenterY();
        double dx = point.x - centerX;
        double dy = point.y - centerY;
        double length = Math.sqrt(dx * dx + dy * dy);
        dx /= length;
        dy /= length;
        double degrees = -Math.atan2(dy, dx) * 180.0 / Math.PI;
        float angle = (float) degrees;
        if (angle < 0.0F) {
            angle += 360.0F;
        }

        return angle;
    }
}
