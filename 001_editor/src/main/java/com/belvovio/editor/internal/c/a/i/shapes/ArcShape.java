package com.belvovio.editor.internal.c.a.i.shapes;

import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IOrderedShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapesegments.LineSegment;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

import java.util.ArrayList;
import java.util.List;

/**
 * An elliptic arc from the start angle over the sweep angle (degrees, clockwise); a closed arc is
 * joined back to its start by a chord.
 */
@SerializableAttribute
public class ArcShape extends PieShape implements IOrderedShape
{
    private boolean closed;

    public ArcShape()
    {
    }

    public ArcShape(RectangleF rectangle, float startAngle, float sweepAngle)
    {
        this(rectangle, startAngle, sweepAngle, false);
    }

    public ArcShape(RectangleF rectangle, float startAngle, float sweepAngle, boolean isClosed)
    {
        super(rectangle, startAngle, sweepAngle);
        this.closed = isClosed;
    }

    @Override
    public boolean isClosed()
    {
        return this.closed;
    }

    @Override
    public void setClosed(boolean value)
    {
        this.closed = value;
    }

    @Override
    public PointF getStartPoint()
    {
        return this.pointAtAngle(this.getStartAngle());
    }

    /**
     * Gets the point the outline ends at: the start point again for a closed arc.
     */
    @Override
    public PointF getEndPoint()
    {
        return this.closed ? this.getStartPoint() : this.pointAtAngle(this.getStartAngle() + this.getSweepAngle());
    }

    /**
     * Runs the arc the other way: it starts where it ended and sweeps back.
     */
    @Override
    public void reverse()
    {
        this.setStartAngle(this.getStartAngle() + this.getSweepAngle());
        this.setSweepAngle(-this.getSweepAngle());
    }

    @Override
    public ShapeSegment[] getSegments()
    {
        if (!this.hasSegments())
        {
            return new ShapeSegment[0];
        }

        List<ShapeSegment> segments = new ArrayList<ShapeSegment>();
        this.addArcSegments(segments, this.getStartAngle(), this.getSweepAngle());
        if (this.closed && Math.abs(this.getSweepAngle()) < 360)
        {
            segments.add(new LineSegment(this.pointAtAngle(this.getStartAngle() + this.getSweepAngle()),
                this.pointAtAngle(this.getStartAngle())));
        }
        return segments.toArray(new ShapeSegment[0]);
    }
}
