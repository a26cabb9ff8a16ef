/*
 * Tracks the axis-aligned bounding box of a path as the path transformer feeds it move, line,
 * curve and close commands. Move and line points widen four nullable edges directly. A cubic curve
 * is bounded by its start, its end and the points where the derivative of x or y is zero inside
 * [0, 1]; these are found by solving the derivative's quadratic into the shared roots buffer.
 * getBounds converts the edges with UnitConverter once all four exist. A moveTo must come first,
 * because curveTo and closePath read the points it sets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapemarker;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.svgPathRenderer.SvgPathTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.util.Iterator;

/**
 Computes the bounds of a path by walking the path commands.
*/
public class CurveBoundsBuilder extends SvgPathTransformer {
    /**
     * Each edge stays null until the first point arrives, so getBounds can tell an empty path from
     * one that sits at the origin.
     */
    private Float left = null;
    private Float top = null;
    private Float right = null;
    private Float bottom = null;
    /**
     * lastPoint is the start of the next curve segment; startPoint2 is the subpath start that
     * closePath restores it to.
     */
    private PointF2 lastPoint = null;
    private PointF2 startPoint2 = null;
    /**
     * Scratch buffer for the parameters of curve extrema. Each axis gives at most two roots, so
     * four slots cover one curve, and flattenCurve resets rootCount before each curve.
     */
    private int rootCount;
    private double[] roots = new double[4];

  // Evaluate a cubic bezier given the first point, the two control points and
  // the endpoint and the interpolation value
    private static double evalCubic(double v0, double v1, double v2, double v3, double t) {
        return (v3 - 3 * v2 + 3 * v1 - v0) * MathUtil.pow(t, 3.0) + (3 * v2 - 6 * v1 + 3 * v0) * MathUtil.pow(t, 2.0) + (3 * v1 - 3 * v0) * t + v0;
    }

  // Coefficients of the derivative of a cubic bezier:
  // Q'(t) = A*t^2 + B*t + C
    private static double cubicCoefficientA(double v0, double v1, double v2, double v3) {
        return 3 * v3 - 9 * v2 + 9 * v1 - 3 * v0;
    }

  // B coefficient of Q'(t)
    private static double quadraticCoefficientA(double v0, double v1, double v2) {
        return 6 * v2 - 12 * v1 + 6 * v0;
    }

  // C coefficient of Q'(t)
    private static double linearCoefficientA(double v0, double v1) {
        return 3 * v1 - 3 * v0;
    }

    private static double discriminant(double a, double b, double c) {
        return MathUtil.pow(b, 2.0) - 4 * a * c;
    }

  // Solve quadratic equation formula
  private static double quadraticRoot(double a, double b, double c, boolean add)
  {
    // add picks the plus or minus square-root branch; the only caller passes a non-zero a and a
    // non-negative discriminant.
    return (-b + MathUtil.sqrt(discriminant(a, b, c)) * (add ? 1 : -1)) / (2 * a);
  }

  /**
   Computes the bounds of a set of points.
  */
  private static Rectangle2 boundsOf(GenericList < PointF2 > points)
        {
            // Extents start at the opposite float limits so that the first point sets all four;
            // the caller's list always holds at least the start and end points.
            float left = Float.MAX_VALUE;
            float top = Float.MAX_VALUE;
            float xMax = -Float.MAX_VALUE;
            float yMax = -Float.MAX_VALUE;
        Iterator<PointF2> iterator = points.iterator();

            try {
                while (iterator.hasNext()) {
                    PointF2 point = iterator.next();
          left = MathUtil.min(point.getX(), left);
          top = MathUtil.min(point.getY(), top);
          xMax = MathUtil.max(point.getX(), xMax);
          yMax = MathUtil.max(point.getY(), yMax);
                }
            } finally {
                if (TypeHelper.isType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
        }
      }
      return new Rectangle2(left, top, xMax - left, yMax - top);
        }

    private void updateLeft(float left) {
        // A null edge takes the value as it is; otherwise the edge can only widen.
        this.left = new Float(this.left == null ? left : MathUtil.min(this.left, left));
    }

    private void updateTop(float top) {
        this.top = new Float(this.top == null ? top : MathUtil.min(this.top, top));
    }

    private void updateRight(float right) {
        this.right = new Float(this.right == null ? right : MathUtil.max(this.right, right));
    }

    private void updateBottom(float bottom) {
        this.bottom = new Float(this.bottom == null ? bottom : MathUtil.max(this.bottom, bottom));
    }

    public Rectangle2 getBounds() {
        boolean bottomMissing = this.bottom == null;
        boolean rightMissing = this.right == null;
        boolean topMissing = this.top == null;
        boolean leftMissing = this.left == null;
        // All four edges are set together by every command, so any missing edge means no point was
        // seen and the path yields EMPTY.
        if (bottomMissing | rightMissing | topMissing | leftMissing)
        {
            return Rectangle2.EMPTY;
        }
        // The stored edges stay unconverted; UnitConverter is applied to each edge only when the
        // bounds are read.
        return Rectangle2.fromLTRB(UnitConverter.convert(left), UnitConverter.convert(top), UnitConverter.convert(right), UnitConverter.convert(bottom));
    }

    @Override
    protected void moveTo(PointF2 point) {
        updateLeft(point.getX());
        updateRight(point.getX());
        updateTop(point.getY());
        updateBottom(point.getY());

        this.lastPoint = point.copy();
        this.startPoint2 = point.copy();
    }

    @Override
    protected void lineTo(PointF2 point) {
        updateLeft(point.getX());
        updateRight(point.getX());
        updateTop(point.getY());
        updateBottom(point.getY());

        this.lastPoint = point.copy();
    }

    @Override
    protected void curveTo(PointF2 controlPointA, PointF2 controlPointB, PointF2 endPoint) {
    // The curve starts at the previous end point. Only its true extents widen the box, so a
    // control point that pulls far out does not enlarge it past the curve itself.
    Rectangle2 bounds = flattenCurve(this.lastPoint.copy(), controlPointA.copy(), controlPointB.copy(), endPoint.copy()).copy();
        updateLeft(bounds.getLeft());
        updateRight(bounds.getRight());
        updateTop(bounds.getTop());
        updateBottom(bounds.getBottom());

        this.lastPoint = endPoint.copy();
    }

    @Override
    protected void closePath() {
    // Closing only moves the current point back to the subpath start; the closing line adds no
    // extent, because both of its ends are already in the box.
    this.startPoint2.cloneTo(this.lastPoint);
  }

    private Rectangle2 flattenCurve(PointF2 startPoint, PointF2 controlPointA, PointF2 controlPointB, PointF2 endPoint) {
        // A curve collapsed to a single point yields a zero-size rectangle at that point, and no
        // roots are solved.
        if (PointF2.areEqual(startPoint, controlPointA) && PointF2.areEqual(startPoint, controlPointB) && PointF2.areEqual(startPoint, endPoint)) {
            return new Rectangle2(startPoint.copy(), SizeF2.EMPTY.copy());
    }
      this.rootCount = 0;

    computeCurveExtrema(startPoint.copy(), controlPointA.copy(), controlPointB.copy(), endPoint.copy());

    return boundsOf(subdivisionPoints(startPoint.copy(), controlPointA.copy(), controlPointB.copy(), endPoint.copy()));
    }

    private void computeCurveExtrema(PointF2 startPoint, PointF2 controlPointA, PointF2 controlPointB, PointF2 endPoint) {
        // Compute derivative coefficients of cubic function
        double ax = cubicCoefficientA(startPoint.getX(), controlPointA.getX(), controlPointB.getX(), endPoint.getX());
        double bx = quadraticCoefficientA(startPoint.getX(), controlPointA.getX(), controlPointB.getX());
        double cx = linearCoefficientA(startPoint.getX(), controlPointA.getX());
        double ay = cubicCoefficientA(startPoint.getY(), controlPointA.getY(), controlPointB.getY(), endPoint.getY());
        double by = quadraticCoefficientA(startPoint.getY(), controlPointA.getY(), controlPointB.getY());
        double cy = linearCoefficientA(startPoint.getY(), controlPointA.getY());

        // Example: start (0,0), controls (0,10) and (10,10), end (10,0). For x, a=-60, b=60 and
        // c=0 give roots t=0 and t=1. For y, a=0, b=-60 and c=30 give t=0.5, where evalCubic
        // yields y=7.5. The box is therefore 0..10 by 0..7.5 and does not reach the controls at
        // y=10.
        addQuadraticRoots(ax, bx, cx);
        addQuadraticRoots(ay, by, cy);
    }

    private GenericList<PointF2> subdivisionPoints(PointF2 startPoint, PointF2 controlPointA, PointF2 controlPointB, PointF2 endPoint) {
        GenericList<PointF2> currentBounds = new GenericList<PointF2>();
        currentBounds.addItem(startPoint.copy());
        currentBounds.addItem(endPoint.copy());

        // Each stored root contributes the curve point at that t; the endpoints already cover the
        // values at t=0 and t=1.
        for (int i = 0; i < this.rootCount; i++) {
            double t = this.roots[i];
            double x = evalCubic(startPoint.getX(), controlPointA.getX(), controlPointB.getX(), endPoint.getX(), t);
            double y = evalCubic(startPoint.getY(), controlPointA.getY(), controlPointB.getY(), endPoint.getY(), t);
      currentBounds.addItem(new PointF2((float) x, (float) y).copy());
    }
        return currentBounds;
    }

    private void addQuadraticRoots(double a, double b, double c) {
        double discriminant = discriminant(a, b, c);
        // A negative discriminant means the derivative never reaches zero on this axis, so the
        // endpoints alone hold that axis's extremes.
        if (discriminant < 0) {
            return;
    }
        // With a zero leading term the derivative is linear, b*t+c, and has one root when b is
        // non-zero. The discriminant is then b squared, so the check above never skips this case.
        if (a == 0) {
            if (b != 0) {
                addRoot(-c / b);
    }
      return;
    }
        // A double root is added once, which keeps each axis to at most two entries.
        if (discriminant == 0) {
            addRoot(quadraticRoot(a, b, c, true));
        } else {
            addRoot(quadraticRoot(a, b, c, true));
            addRoot(quadraticRoot(a, b, c, false));
    }
  }

    private void addRoot(double t) {
        // roots outside of the interval are ignored
        if (t < 0 || 1 < t) {
            return;
    }
        // Two axes with at most two roots each keep rootCount within the array's four slots.
        this.roots[this.rootCount] = t;
        this.rootCount += 1;
  }
}
