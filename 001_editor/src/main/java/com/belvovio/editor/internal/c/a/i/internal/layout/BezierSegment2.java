/*
 * Cubic Bezier segment in the visual tree: four control points plus a colour, handed to visitors
 * through visitBezier when the element is visible. It can move its points through a matrix,
 * deep-copy itself, and report an axis-aligned box found by sampling the curve into a polyline.
 * The static flatten turns a chain of 3n+1 control points into sample points by evaluating the
 * cubic in bezier at fixed steps of t, with a coarser step for short control polygons.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICopyable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class BezierSegment2 extends VisualElement implements IGeometry, ICopyable<VisualElement> {
    /**
     * Owned control points: setPoints and the ControlPoints constructors copy into it rather than
     * keeping the caller's object.
     */
    private ControlPoints getPoints = new ControlPoints();
    private Color2 color = Color2.EMPTY;

    public BezierSegment2() {
    }

    public BezierSegment2(Color2 color) {
        this.color = color;
    }

    public BezierSegment2(ControlPoints srcPoints) {
        srcPoints.copyTo(getPoints);
    }

    public BezierSegment2(ControlPoints srcPoints, Color2 color) {
        this(srcPoints);
        this.color = color;
    }

    public BezierSegment2(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint) {
        getPoints = new ControlPoints();
        getPoints.setStart(startPoint);
        getPoints.setControl1(controlPoint1);
        getPoints.setControl2(controlPoint2);
        getPoints.setEnd(endPoint);
    }

    public BezierSegment2(PointF2 startPoint, PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint, Color2 color) {
        this(startPoint, controlPoint1, controlPoint2, endPoint);
        this.color = color;
    }

    public BezierSegment2(PointF2[] points) {
        // Needs at least four entries; only indexes 0 to 3 are read, as start, first control,
        // second control and end.
        this(points[0], points[1], points[2], points[3]);
    }

    public BezierSegment2(PointF2[] points, Color2 color) {
        this(points[0], points[1], points[2], points[3], color);
    }

    public BezierSegment2(PointF2 start, PointF2 control1, PointF2 control2) {
        getPoints = new ControlPoints(start, control1, control2);
    }

    public BezierSegment2(PointF2 start, PointF2 control1, PointF2 control2, Color2 color) {
        this(start, control1, control2);
        this.color = color;
    }

    public ControlPoints getPoints() {
        return this.getPoints;
    }

    public void setPoints(ControlPoints points) {
        points.copyTo(getPoints);
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible()) {
            visitor.visitBezier(this);
        }
    }

    @Override
    public void applyTransform(Matrix2 matrix) {
        // Works on copies of the four points, then stores the transformed results back through the
        // setters.
        PointF2[] pt = {this.getPoints.getStart().copy(), this.getPoints.getControl1().copy(), this.getPoints.getControl2().copy(), this.getPoints.getEnd().copy()};
        matrix.transformPoints(pt);
        this.getPoints.setStart(pt[0]);
        this.getPoints.setControl1(pt[1]);
        this.getPoints.setControl2(pt[2]);
        this.getPoints.setEnd(pt[3]);
    }

    @Override
    public VisualElement copy() {
        // Builds new PointF2 instances from the coordinates so the copy shares no point objects
        // with this segment; the colour reference is shared.
        ControlPoints points = new ControlPoints();
        points.setStart(new PointF2(getPoints.getStart().getX(), getPoints.getStart().getY()));
        points.setEnd(new PointF2(getPoints.getEnd().getX(), getPoints.getEnd().getY()));
        points.setControl1(new PointF2(getPoints.getControl1().getX(), getPoints.getControl1().getY()));
        points.setControl2(new PointF2(getPoints.getControl2().getX(), getPoints.getControl2().getY()));
        BezierSegment2 bCopy = new BezierSegment2(points, this.color);
        points.copyTo(bCopy.getPoints);
        return bCopy;
    }

    @Override
    public void prepare(PointF2[] min, PointF2[] max, Matrix2 matrix) {
        boolean first = true;
        float maxx = 0;
        float maxy = 0;
        float minx = 0;
        float miny = 0;
        // The box comes from sampled curve points rather than the raw control points, so control
        // points lying off the curve do not widen it; the result is written into min[0] and
        // max[0].
        PointF2[] ctlPointsHull = flatten(new PointF2[]{this.getPoints.getStart(), this.getPoints.getControl1(), this.getPoints.getControl2(), this.getPoints.getEnd()});
        for (PointF2 p : ctlPointsHull) {
            // The first sample seeds all four extremes, so no sentinel values are needed.
            if (first) {
                maxx = p.getX();
                maxy = p.getY();
                minx = p.getX();
                miny = p.getY();
                first = false;
            } else {
                if (p.getX() > maxx) {
                    maxx = p.getX();
                }
                if (p.getY() > maxy) {
                    maxy = p.getY();
                }
                if (p.getX() < minx) {
                    minx = p.getX();
                }
                if (p.getY() < miny) {
                    miny = p.getY();
                }
            }
        }
        min[0].setX(minx);
        min[0].setY(miny);
        max[0].setX(maxx);
        max[0].setY(maxy);
    }

    public Color2 getColor() {
        return this.color;
    }

    public void setColor(Color2 color) {
        this.color = color;
    }

    /**
     * Evaluates the cubic in Bernstein form with weights u^3, 3u^2t, 3ut^2 and t^3, where u = 1 -
     * t, in double precision before narrowing to float. For t = 0.5 the weights are 0.125, 0.375,
     * 0.375 and 0.125, so x values 0, 0, 10, 10 give 5.
     */
    static PointF2 bezier(double t, PointF2 a, PointF2 b, PointF2 c, PointF2 d) {
        PointF2 p = new PointF2();
        double t3 = t * t * t;
        double t2 = t * t;
        double u = 1.0d - t;
        double u3 = u * u * u;
        double u2 = u * u;
        p.setX((float) ((((u3 * ((double) a.getX())) + (3.0d * u2 * t * ((double) b.getX()))) + (3.0d * u * t2 * ((double) c.getX()))) + (t3 * ((double) d.getX()))));
        p.setY((float) ((((u3 * ((double) a.getY())) + (3.0d * u2 * t * ((double) b.getY()))) + (3.0d * u * t2 * ((double) c.getY()))) + (t3 * ((double) d.getY()))));
        return p;
    }

    static PointF2[] flatten(PointF2[] controlPoints) {
        // A chain of n curves shares endpoints, so it needs 3n + 1 points: 4 points make one
        // curve, 7 make two, and 5 throws ArgumentException.
        if ((controlPoints.length - 1) % 3 != 0) {
            throw new ArgumentException(StringHelper.concat(new String[]{"The number of points is not correct, count= ", GroupCodes.toString(controlPoints.length), " The count MUST be one more than three times the number of curves to be drawn, because each Bezier curve requires two control points and an endpoint, and the initial curve requires an additional starting point."}));
        }
        int curveCount = (controlPoints.length - 1) / 3;
        List<PointF2> points = new List<>();
        // A copy, because the end of each curve is copied into p0 to start the next one, and the
        // caller's first point must not be overwritten.
        PointF2 p0 = controlPoints[0].copy();
        int ic = 1;
        for (int c = 0; c < curveCount; c++) {
            PointF2 p1 = controlPoints[ic];
            int ic2 = ic + 1;
            PointF2 p2 = controlPoints[ic2];
            int ic3 = ic2 + 1;
            PointF2 p3 = controlPoints[ic3];
            ic = ic3 + 1;
            // The step comes from the control polygon length: sides 30, 40 and 20 sum to 90, below
            // 100, so t advances by 0.1 and gives roughly eleven samples; a length of 100 or more
            // uses 0.01, roughly a hundred samples.
            double step = distance(p0, p1) + distance(p1, p2) + distance(p2, p3) < 100.0d ? 0.1d : 0.01d;
            double t = 0.0d;
            while (true) {
                double t2 = t;
                // Sampling stops once t reaches 1 plus one step, so a sample at or near t = 1 is
                // still taken despite drift from the repeated additions.
                if (t2 >= 1.0d + step) {
                    break;
                }
                points.addItem(bezier(t2, p0, p1, p2, p3));
                t = t2 + step;
            }
            // Chains the curves: the next curve starts where this one ended.
            p3.copyTo(p0);
        }
        return (PointF2[]) new PointF2[0].getClass().cast(points.toArray(new PointF2[0]));
    }

    @Override
    public String toString() {
        return StringHelper.format("ApsBezierSegment Color = \"{0}\", StartPoint = \"{1}\", EndPoint = \"{2}\", ControlPoint1 = \"{3}\", ControlPoint2 = \"{4}\"", new Object[]{this.color, this.getPoints.getStart(), this.getPoints.getEnd(), this.getPoints.getControl1(), this.getPoints.getControl2()});
    }

    private static double distance(PointF2 a, PointF2 b) {
        double dx = ((double) b.getX()) - ((double) a.getX());
        double dy = ((double) b.getY()) - ((double) a.getY());
        // Euclidean distance, used to choose the sampling step in flatten.
        return MathUtils.sqrt((dx * dx) + (dy * dy));
    }
}
