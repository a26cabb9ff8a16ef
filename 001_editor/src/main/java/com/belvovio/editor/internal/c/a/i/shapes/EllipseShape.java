package com.belvovio.editor.internal.c.a.i.shapes;

import com.belvovio.editor.internal.c.a.i.shapesegments.BezierSegment;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.shapes.RectangleProjectedShape;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;

import java.util.ArrayList;
import java.util.List;

/**
 * An ellipse inscribed in a (possibly transformed) rectangle. Its outline is four cubic Bezier
 * curves; the pie and arc shapes take parts of it.
 */
@SerializableAttribute
public class EllipseShape extends RectangleProjectedShape
{
    public EllipseShape()
    {
    }

    public EllipseShape(RectangleF rectangle)
    {
        super(rectangle);
    }

    /**
     * Gets the four quarter curves of the ellipse, clockwise from the right-hand point.
     */
    @Override
    public ShapeSegment[] getSegments()
    {
        if (!this.hasSegments())
        {
            return new ShapeSegment[0];
        }

        List<ShapeSegment> segments = new ArrayList<ShapeSegment>();
        this.addArcSegments(segments, 0, 360);
        return segments.toArray(new ShapeSegment[0]);
    }

    /**
     * Gets the point of the ellipse at the given angle (degrees, clockwise from the x axis of the
     * rectangle, measured on the ellipse as a GDI+ arc does).
     */
    protected PointF pointAtAngle(double angle)
    {
        double t = parametricAngle(angle);
        return this.pointAt(t);
    }

    /**
     * Adds the cubic curves of the elliptic arc from startAngle over sweepAngle (degrees), at most a
     * quarter turn each.
     */
    protected void addArcSegments(List<ShapeSegment> segments, double startAngle, double sweepAngle)
    {
        if (sweepAngle == 0)
        {
            return;
        }

        double sweep = Math.max(-360, Math.min(360, sweepAngle));
        int count = (int) Math.ceil(Math.abs(sweep) / 90 - 1e-9);
        double step = sweep / count;
        for (int i = 0; i < count; i++)
        {
            double a = parametricAngle(startAngle + step * i);
            double b = parametricAngle(startAngle + step * (i + 1));
            // keep the direction and the size of the turn when the parametric angles wrap
            double delta = b - a;
            if (step > 0)
            {
                while (delta <= 0)
                {
                    delta += 2 * Math.PI;
                }
            }
            else
            {
                while (delta >= 0)
                {
                    delta -= 2 * Math.PI;
                }
            }

            double k = 4.0 / 3.0 * Math.tan(delta / 4);
            PointF p0 = this.pointAt(a);
            PointF p3 = this.pointAt(a + delta);
            PointF d0 = this.tangentAt(a);
            PointF d3 = this.tangentAt(a + delta);
            PointF p1 = new PointF((float) (p0.getX() + k * d0.getX()), (float) (p0.getY() + k * d0.getY()));
            PointF p2 = new PointF((float) (p3.getX() - k * d3.getX()), (float) (p3.getY() - k * d3.getY()));
            segments.add(new BezierSegment(p0, p1, p2, p3));
        }
    }

    /**
     * The parametric angle (radians) of the ellipse point seen from the center at the given angle
     * (degrees) in the rectangle's own axes.
     */
    private double parametricAngle(double angle)
    {
        double radians = Math.toRadians(angle);
        double a = this.getRectangleWidth() / 2;
        double b = this.getRectangleHeight() / 2;
        if (a == 0 || b == 0)
        {
            return radians;
        }

        double t = Math.atan2(a * Math.sin(radians), b * Math.cos(radians));
        // stay on the same turn as the given angle
        double turns = Math.floor((radians - t + Math.PI) / (2 * Math.PI));
        return t + turns * 2 * Math.PI;
    }

    private PointF pointAt(double t)
    {
        PointF lt = this.getLeftTop();
        PointF rt = this.getRightTop();
        PointF lb = this.getLeftBottom();
        PointF rb = this.getRightBottom();
        double cx = (lt.getX() + rb.getX()) / 2.0;
        double cy = (lt.getY() + rb.getY()) / 2.0;
        double ux = (rt.getX() - lt.getX()) / 2.0;
        double uy = (rt.getY() - lt.getY()) / 2.0;
        double vx = (lb.getX() - lt.getX()) / 2.0;
        double vy = (lb.getY() - lt.getY()) / 2.0;
        return new PointF((float) (cx + ux * Math.cos(t) + vx * Math.sin(t)), (float) (cy + uy * Math.cos(t) + vy * Math.sin(t)));
    }

    private PointF tangentAt(double t)
    {
        PointF lt = this.getLeftTop();
        PointF rt = this.getRightTop();
        PointF lb = this.getLeftBottom();
        double ux = (rt.getX() - lt.getX()) / 2.0;
        double uy = (rt.getY() - lt.getY()) / 2.0;
        double vx = (lb.getX() - lt.getX()) / 2.0;
        double vy = (lb.getY() - lt.getY()) / 2.0;
        return new PointF((float) (-ux * Math.sin(t) + vx * Math.cos(t)), (float) (-uy * Math.sin(t) + vy * Math.cos(t)));
    }
}
