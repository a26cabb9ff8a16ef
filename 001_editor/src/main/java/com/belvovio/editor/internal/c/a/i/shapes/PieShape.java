package com.belvovio.editor.internal.c.a.i.shapes;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapesegments.LineSegment;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie: the part of an ellipse between two radii, from the start angle over the sweep angle
 * (degrees, clockwise).
 */
@SerializableAttribute
public class PieShape extends EllipseShape
{
    private float startAngle;
    private float sweepAngle;

    public PieShape()
    {
    }

    public PieShape(RectangleF rectangle, float startAngle, float sweepAngle)
    {
        super(rectangle);
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    public float getStartAngle()
    {
        return this.startAngle;
    }

    public void setStartAngle(float value)
    {
        this.startAngle = value;
    }

    public float getSweepAngle()
    {
        return this.sweepAngle;
    }

    public void setSweepAngle(float value)
    {
        this.sweepAngle = value;
    }

    /**
     * Gets the arc curves, then the radius from the arc's end to the center and the one back to its start.
     */
    @Override
    public ShapeSegment[] getSegments()
    {
        if (!this.hasSegments())
        {
            return new ShapeSegment[0];
        }

        List<ShapeSegment> segments = new ArrayList<ShapeSegment>();
        this.addArcSegments(segments, this.startAngle, this.sweepAngle);
        if (Math.abs(this.sweepAngle) < 360)
        {
            PointF center = this.getCenter();
            segments.add(new LineSegment(this.pointAtAngle(this.startAngle + this.sweepAngle), center));
            segments.add(new LineSegment(center, this.pointAtAngle(this.startAngle)));
        }
        return segments.toArray(new ShapeSegment[0]);
    }
}
