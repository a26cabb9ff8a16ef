package com.belvovio.editor.internal.c.a.i.shapes;

import com.belvovio.editor.internal.c.a.i.shapesegments.BezierSegment;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ShapeSegment;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * A cardinal spline through the points, with the given tension (0 gives straight lines; 0.5 is the
 * default).
 */
@SerializableAttribute
public class CurveShape extends PolygonShape
{
    private float tension = 0.5f;

    public CurveShape(PointF[] points)
    {
        super(points);
    }

    public CurveShape(PointF[] points, boolean isClosed)
    {
        super(points, isClosed);
    }

    public CurveShape(PointF[] points, float tension)
    {
        super(points);
        this.tension = tension;
    }

    public CurveShape(PointF[] points, boolean isClosed, float tension)
    {
        super(points, isClosed);
        this.tension = tension;
    }

    public float getTension()
    {
        return this.tension;
    }

    public void setTension(float value)
    {
        this.tension = value;
    }

    /**
     * Gets one cubic curve between each pair of neighbouring points (and back to the first point
     * when closed); the tangent at a point is the chord of its neighbours scaled by tension / 3.
     */
    @Override
    public ShapeSegment[] getSegments()
    {
        PointF[] p = this.getPoints();
        int n = p.length;
        if (n < 2)
        {
            return new ShapeSegment[0];
        }

        boolean closed = this.isClosed();
        int count = closed ? n : n - 1;
        float k = this.tension / 3;
        ShapeSegment[] segments = new ShapeSegment[count];
        for (int i = 0; i < count; i++)
        {
            PointF p1 = p[i];
            PointF p2 = p[(i + 1) % n];
            PointF p0 = closed ? p[(i - 1 + n) % n] : p[Math.max(i - 1, 0)];
            PointF p3 = closed ? p[(i + 2) % n] : p[Math.min(i + 2, n - 1)];
            PointF c1 = new PointF(p1.getX() + k * (p2.getX() - p0.getX()), p1.getY() + k * (p2.getY() - p0.getY()));
            PointF c2 = new PointF(p2.getX() - k * (p3.getX() - p1.getX()), p2.getY() - k * (p3.getY() - p1.getY()));
            segments[i] = new BezierSegment(p1, c1, c2, p2);
        }
        return segments;
    }
}
