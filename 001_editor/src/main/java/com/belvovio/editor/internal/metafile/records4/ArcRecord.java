/*
 * Reads a bounding rectangle and two points, then turns them into an AWT arc whose start and end
 * angles are where the points lie around the rectangle's centre. Subclasses call createArcShape
 * after read has filled the three fields, passing a direction code and an Arc2D closure type.
 */
package com.belvovio.editor.internal.metafile.records4;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

public abstract class ArcRecord extends BaseRecord
{
    Rectangle bounds;
    Point startPoint;
    Point endPoint;

    @Override
    public void read(byte[] data, int offset, int len) throws RenderException, IOException
    {
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        this.startPoint = ByteUtils.readPoint(data, offset);
        offset += 8;
        this.endPoint = ByteUtils.readPoint(data, offset);
        offset += 8;
    }

    protected final Arc2D.Float createArcShape(int arcDirection, int arcType)
    {
        float startAngle = angleOf(this.startPoint);
        float endAngle = angleOf(this.endPoint);
        // Direction 2 forces a negative extent and any other value a positive one, e.g. start 300
        // and end 30 give end 390 and extent 90.
        if (arcDirection == 2)
        {
            if (endAngle > startAngle)
            {
                endAngle -= 360;
            }
        }
        else if (endAngle < startAngle)
        {
            endAngle += 360;
        }
        float extent = endAngle - startAngle;
        // Equal start and end angles mean a full ellipse rather than an empty arc, so the extent
        // becomes 360.
        if (Math.abs(extent) < 0.0001)
        {
            extent = 360;
        }
        return new Arc2D.Float(this.bounds, startAngle, extent, arcType);
    }

    /**
     * Returns the angle of the point around the rectangle centre in degrees within [0, 360),
     * negating atan2(dy, dx) because y grows downward: a point straight above the centre gives 90.
     */
    private final float angleOf(Point point)
    {
        double cx = this.bounds.getCenterX();
        double cy = this.bounds.getCenterY();

        double dx = point.x - cx;
        double dy = point.y - cy;
        double d = Math.sqrt(dx * dx + dy * dy);
        double cos = dy / d;
        double sin = dx / d;
        float a = (float)(-Math.atan2(cos, sin) * 180 / Math.PI);
        if (a < 0)
        {
            a += 360;
        }
        return a;
    }
}
