/*
 * Static 2D helpers for layout: fitting and bounding rotated rectangles, intersecting segments,
 * lines and circles, testing points against segments and ellipses, converting and folding angles,
 * scaling to an aspect ratio, clipping a ray from a rectangle's centre, and finding the nearest
 * point on an ellipse. Several methods return a second result through a one-element array. Some
 * replace element 0 with a new point, while others copy into the object already there, so callers
 * must pass an array and, for the copying methods, a non-null element. Tolerances are local to
 * each method and range from 1e-7 to 1e-3.
 */
package com.belvovio.editor.internal.presentation;

class GeometryUtils {
    /**
     * Finds the largest sampled rectangle that fits the given size at the angle, then rotates that
     * fitted size about its own centre to get its axis-aligned bounds, which are copied into
     * bounds[0], so that element must already exist. The fitted size, not the bounds, is returned.
     */
    public static SizeD rotateRectangle(SizeD size, double angleDegrees, DoubleRect[] bounds) {
        SizeD result = fitRectangleAtAngle(size.getWidth(), size.getHeight(), angleDegrees).copy();
        DoubleRect tr = transformedBounds(result.copy(), angleDegrees);
        tr.copyTo(bounds[0]);
        return result;
    }

    private static boolean approxEquals(double d1, double d2) {
        double d = 0.001;
        return d1 <= d2 + d && d1 >= d2 - d;
    }

    /**
     * Works on the longer side (w2h2) and the shorter side (A). The longer side is split at 101
     * evenly spaced points (i from 0 to sideW2), and each split yields a candidate size.
     * Candidates failing the range check are dropped, and the one with the largest area is kept.
     * result starts as new SizeD(), and that is what comes back if no candidate passes.
     */
    private static SizeD fitRectangleAtAngle(double w_, double h_, double angleDegrees) {
        final double sideW2 = 100, DEGR = 0.01745329251994329576923690768489;

        SizeD result = new SizeD();
        double angleDegs = angleDegrees;
        // A negative angle gets 360 added only once, and Java's % keeps the sign, so -400 is still
        // -40 here; foldAngle adds 360 again, giving 320 and then 40.
        if (angleDegs < 0) {
            angleDegs = 360 + angleDegs;
        }
        angleDegs = angleDegs % 360.0;
        // Angles within 0.001 of 0 or 180 return the size unchanged, and those near 90 or 270 swap
        // the sides, e.g. 100×40 at 90 gives 40×100.
        if (approxEquals(angleDegs, 0.0) || approxEquals(angleDegs, 180.0)) {
            return new SizeD(w_, h_);
        } else if (approxEquals(angleDegs, 90.0) || approxEquals(angleDegs, 270.0)) {
            return new SizeD(h_, w_);
        }
        // Folding keeps the trigonometry below within 0 to about 90 degrees.
        double angle = foldAngle(angleDegs);
        double angleInRadians = DEGR * angle;
        double ca = com.belvovio.editor.internal.globalization.MathHelper.cos(angleInRadians);
        double sa = com.belvovio.editor.internal.globalization.MathHelper.sin(angleInRadians);
        double w2h2 = com.belvovio.editor.internal.globalization.MathHelper.max(w_, h_);
        double A = com.belvovio.editor.internal.globalization.MathHelper.min(w_, h_);
        for (int i = 0; i <= sideW2; i++) {
            double w2 = w2h2 * ((sideW2 - i) / sideW2);
            double x = w2h2 - w2;
            double newH = x / ca;
            double newW = newH * sa;
            double newH2 = w2 / sa;
            double newW2 = newH2 * ca;
            double newOW = newW + newW2 - A;
            double cutH = newOW * ca;
            double newW2a = A - newW2 + cutH * ca;
            // A candidate counts only when the overhang newOW is non-negative and the recomputed
            // width newW2a lies within [0, A].
            if (newOW >= 0 && newW2a <= A && newW2a >= 0) {
                double cutW = newOW * sa;
                // For a taller-than-wide input the candidate's sides are swapped so the result
                // keeps the input's orientation; the strict area comparison lets the earliest i
                // win a tie.
                if (w_ < h_) {
                    SizeD temp = new SizeD(newH2 - cutH, newH - cutW);
                    if (temp.getHeight() * temp.getWidth() > result.getWidth() * result.getHeight()) {
                        temp.copyTo(result);
                    }
                } else {
                    SizeD temp = new SizeD(newH - cutW, newH2 - cutH);
                    if (temp.getHeight() * temp.getWidth() > result.getWidth() * result.getHeight()) {
                        temp.copyTo(result);
                    }
                }
            }
        }
        return result;
    }

    public static double distance(DoublePoint pt1, DoublePoint pt2) {
        double dx2 = (pt2.getX() - pt1.getX()) * (pt2.getX() - pt1.getX());
        double dy2 = (pt2.getY() - pt1.getY()) * (pt2.getY() - pt1.getY());
        return com.belvovio.editor.internal.globalization.MathHelper.sqrt(dx2 + dy2);
    }

    /**
     * Treats p1s1–p2s1 as the first segment (parameter ta) and p1s2–p2s2 as the second (parameter
     * tb). Returns 0 with a new DoublePoint when the determinant is below 1e-7. Returns 1 with the
     * point on the first segment when ta is within [-eps, 1+eps] and tb ≥ -eps, and -1 otherwise.
     * tb has no upper bound, so the second input acts as a ray from p1s2. Example: (0,0)-(2,0)
     * against (1,-1)-(1,1) gives d = -4, da = db = -2, ta = tb = 0.5 and the point (1,0).
     */
    public static int intersectSegments(DoublePoint p1s1, DoublePoint p2s1, DoublePoint p1s2,
                                         DoublePoint p2s2, DoublePoint[] res) {
        double eps = 0.0000001;
        double d = (p1s1.getX() - p2s1.getX()) * (p2s2.getY() - p1s2.getY()) -
                (p1s1.getY() - p2s1.getY()) * (p2s2.getX() - p1s2.getX());
        double da = (p1s1.getX() - p1s2.getX()) * (p2s2.getY() - p1s2.getY()) -
                (p1s1.getY() - p1s2.getY()) * (p2s2.getX() - p1s2.getX());
        double db = (p1s1.getX() - p2s1.getX()) * (p1s1.getY() - p1s2.getY()) -
                (p1s1.getY() - p2s1.getY()) * (p1s1.getX() - p1s2.getX());
        if (com.belvovio.editor.internal.globalization.MathHelper.abs(d) < eps) {
            res[0] = new DoublePoint();
            return 0;
        }
        double ta = da / d;
        double tb = db / d;
        if (-eps <= ta && ta <= 1 + eps && -eps <= tb) {
            res[0] = new DoublePoint(p1s1.getX() + ta * (p2s1.getX() - p1s1.getX()),
                    p1s1.getY() + ta * (p2s1.getY() - p1s1.getY()));
            return 1;
        }
        res[0] = new DoublePoint();
        return -1;
    }

    /**
     * Drops a perpendicular from the centre onto line ab. It then steps back from its foot by the
     * half-chord sqrt(rad² − dist²) against the a→b direction, giving the crossing on a's side of
     * the foot; only that crossing is tested against the segment. Example: centre (0,0), rad 5, a
     * (-10,3), b (10,3) gives foot (0,3), dist 3, root 4 and candidate (-4,3), which lies on the
     * segment, so the result is true.
     */
    public static boolean intersectCircleSegment(DoublePoint centre, double rad,
                                              DoublePoint a, DoublePoint b, DoublePoint[] interPt) {
        Vector2D direction = new Vector2D(b.getX() - a.getX(), b.getY() - a.getY());
        DoublePoint linePoint = new DoublePoint();
        DoublePoint[] lineInterPt = new DoublePoint[]{linePoint};
        // line through the centre, perpendicular to the segment
        boolean intersects = intersectLines(centre.copy(),
                new DoublePoint(centre.getX() + direction.perpendicular().getX(), centre.getY() + direction.perpendicular().getY()), a.copy(), b.copy(), lineInterPt) > 0;
        // intersectLines stores a new object in lineInterPt[0] instead of writing into linePoint,
        // so this copy is what gives linePoint the foot point.
        lineInterPt[0].copyTo(linePoint);
        if (intersects) {
            double dist = distance(linePoint.copy(), centre.copy());
            double root = com.belvovio.editor.internal.globalization.MathHelper.sqrt(rad * rad - dist * dist);
            Vector2D directionUnit = direction.normalize().copy();
            interPt[0] = new DoublePoint(linePoint.getX() - directionUnit.getX() * root,
                    linePoint.getY() - directionUnit.getY() * root);
            if (isOnSegment(a.copy(), b.copy(), interPt[0].copy())) {
                return true;
            }
        }
        interPt[0] = new DoublePoint();
        return false;
    }

    /**
     * Same determinant as intersectSegments but with no range checks: both inputs are infinite
     * lines, and the point is p1l1 + ta·(p2l1 − p1l1). Returns 0 with a new DoublePoint when the
     * lines are within 1e-7 of parallel.
     */
    public static int intersectLines(DoublePoint p1l1, DoublePoint p2l1, DoublePoint p1l2,
                                         DoublePoint p2l2, DoublePoint[] res) {
        double eps = 0.0000001;

        double d = (p1l1.getX() - p2l1.getX()) * (p2l2.getY() - p1l2.getY()) -
                (p1l1.getY() - p2l1.getY()) * (p2l2.getX() - p1l2.getX());
        double da = (p1l1.getX() - p1l2.getX()) * (p2l2.getY() - p1l2.getY()) -
                (p1l1.getY() - p1l2.getY()) * (p2l2.getX() - p1l2.getX());
        if (com.belvovio.editor.internal.globalization.MathHelper.abs(d) < eps) {
            res[0] = new DoublePoint();
            return 0;
        }
        double ta = da / d;
        res[0] = new DoublePoint(p1l1.getX() + ta * (p2l1.getX() - p1l1.getX()),
                p1l1.getY() + ta * (p2l1.getY() - p1l1.getY()));
        return 1;
    }

    public static boolean withinTolerance(double value, double tolerance) {
        return com.belvovio.editor.internal.globalization.MathHelper.abs(value) <= tolerance;
    }

    /**
     * Checked per axis, so the accepted region is a square of half-width tolerance, not a circle.
     */
    public static boolean nearlyEqual(DoublePoint pt1, DoublePoint pt2, double tolerance) {
        return com.belvovio.editor.internal.globalization.MathHelper.abs(pt1.getX() - pt2.getX()) <= tolerance &&
                com.belvovio.editor.internal.globalization.MathHelper.abs(pt1.getY() - pt2.getY()) <= tolerance;
    }

    /**
     * Either endpoint within 1e-5 on both axes matches at once. Otherwise pt must be collinear
     * (cross product c1 within 1e-7 of zero), not behind pt1 (c2 above -1e-7) and not past pt2 (c3
     * below 1e-7). The cross-product bound is absolute, so it grows stricter in relative terms on
     * longer segments.
     */
    public static boolean isOnSegment(DoublePoint pt1, DoublePoint pt2, DoublePoint pt) {
        float tolerance = 0.00001F;
        if (nearlyEqual(pt1.copy(), pt.copy(), tolerance) || nearlyEqual(pt2.copy(), pt.copy(), tolerance)) {
            return true;
        }
        DoublePoint v = new DoublePoint(pt2.getX() - pt1.getX(), pt2.getY() - pt1.getY());
        DoublePoint w = new DoublePoint(pt.getX() - pt1.getX(), pt.getY() - pt1.getY());
        DoublePoint p = new DoublePoint(pt.getX() - pt2.getX(), pt.getY() - pt2.getY());
        double c1 = v.getX() * w.getY() - w.getX() * v.getY();
        double c2 = v.getX() * w.getX() + v.getY() * w.getY();
        double c3 = v.getX() * p.getX() + v.getY() * p.getY();
        return withinTolerance(c1, 0.0000001) && c2 > -0.0000001 && c3 < 0.0000001;
    }

    /**
     * 127 units make a full turn: 127 gives 360 and 31.75 gives 90; degreesToUnits is the inverse.
     */
    public static double unitsToDegrees(double units) {
        return 360 * units / 127;
    }

    public static double degreesToUnits(double value) {
        return 127 * (value / 360);
    }

    /**
     * Java's % keeps the dividend's sign, so negatives are shifted up once: -30 gives 330 and 725
     * gives 5.
     */
    public static double normalizeAngle(double angle) {
        double normalizedAngle = angle % 360;
        if (normalizedAngle < 0) {
            normalizedAngle += 360;
        }
        return normalizedAngle;
    }

    /**
     * Signs are dropped first, so 2 and -2 give ratio 1 and count as parallel. Two zeros return
     * false, while a single zero gives ratio 0 and returns true.
     */
    public static boolean isNotParallel(double a1, double a2) {
        if (a1 == 0.0 && a2 == 0.0) {
            return false;
        }
        a1 = com.belvovio.editor.internal.globalization.MathHelper.abs(a1);
        a2 = com.belvovio.editor.internal.globalization.MathHelper.abs(a2);
        double inclineRatio = com.belvovio.editor.internal.globalization.MathHelper.min(a1, a2) / com.belvovio.editor.internal.globalization.MathHelper.max(a1, a2);

        return isBelowParallelThreshold(inclineRatio);
    }

    public static boolean isBelowParallelThreshold(double inclineRatio) {
        return inclineRatio < 0.9999;
    }

    /**
     * ratio is width over height. Below 1 the width is derived from the height, above 1 the height
     * is derived from the width, and at exactly 1 both take the smaller side. k1 and k2 only
     * shrink, so the result fits inside width × height. Example: ratio 0.5 in 100×300 gives
     * 150×300, then k1 = 100/150 yields 100×200. A zero width or height is returned unchanged.
     */
    public static SizeD scaleToRatio(double ratio, double width, double height) {
        if (width == 0 || height == 0) {
            return new SizeD(width, height);
        }
        double w = width;
        double h = height;
        if (ratio < 1) {
            w = h * ratio;
        } else if (ratio == 1) {
            if (width < height) {
                h = width;
            } else {
                w = h;
            }
        } else {
            h = w / ratio;
        }
        double k1 = com.belvovio.editor.internal.globalization.MathHelper.min(1, width / w);
        double k2 = com.belvovio.editor.internal.globalization.MathHelper.min(1, height / h);
        h = h * com.belvovio.editor.internal.globalization.MathHelper.min(k1, k2);
        w = w * com.belvovio.editor.internal.globalization.MathHelper.min(k1, k2);
        return new SizeD(w, h);
    }

    public static boolean isPrimaryCode(int i) {
        return i == 61 || i == 15;
    }

    public static boolean isSecondaryCode(int i) {
        return i == 22 || i == 27;
    }

    public static boolean isInCodeRange(int text) {
        return text >= 35 && text <= 60;
    }

    /**
     * Rotates (0, 0, width, height) about its own centre and keeps the transformed rectangle's x,
     * y, right and bottom; the values pass through float, so precision drops to single.
     */
    private static DoubleRect transformedBounds(SizeD size, double angleDegrees) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 m =
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2();
        m.rotateAround((float) angleDegrees, new
                com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(
                (float) (size.getWidth() / 2), (float) (size.getHeight() / 2)));
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2 rect = m.transformRect(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(
                0, 0, (float) size.getWidth(), (float) size.getHeight())).copyRect();
        return new DoubleRect(rect.getX(), rect.getY(), rect.getRight(), rect.getBottom());
    }

    /**
     * Reflects into the first quadrant: 300 gives 60, 135 gives 45, 200 gives 20.0001, and 180
     * gives 0.0001 rather than 0.
     */
    private static double foldAngle(double a) {
        if (a < 0) {
            a = 360 + a;
        }
        if (a > 270) {
            a = 360 - a;
        } else if (a >= 180) {
            a = a - 180 + 0.0001; // keeps the folded angle off zero
        } else if (a > 90) {
            a = 180 - a;
        }
        return a;
    }

    /**
     * Returns the point where the line from the centre of the given rect to the given point
     * leaves the rect, using a modified version of the Cohen-Sutherland algorithm.
     *
     * @param rect The clip rectangle
     * @param endPoint The end of the line
     * @return The clipped end of the line
     */
    public static DoublePoint clipSegmentEnd(DoubleRect rect, DoublePoint endPoint) {
        // The start is the rectangle's centre, so for a non-empty rect its outcode is 0 and only
        // the end point is ever moved; an end already inside is returned as given. Example, rect
        // spanning 0 to 10 on both axes: end (20,5) has code 16 and is moved to (10,5). End
        // (20,20) has 16|256, the bottom test runs before the right one, and it becomes (10,10).
        double left = rect.getX(), right = rect.getMaxX(), top = rect.getY(), bottom = rect.getMaxY();
        // starting point (point inside of the rect)
        double xOut = left + (right - left) / 2;
        double yOut = top + (bottom - top) / 2;
        // ending point (point outside of the rect)
        double xIn = endPoint.getX();
        double yIn = endPoint.getY();
        int outCodeOut = outcode(rect.copy(), xOut, yOut);
        int outCodeIn = outcode(rect.copy(), xIn, yIn);

        while (true) {
            if ((outCodeOut | outCodeIn) == 0) {
                // bitwise OR is 0: both points inside window; end.
                break;
            } else if ((outCodeOut & outCodeIn) > 0) {
                // bitwise AND is not 0: both points share an outside zone (LEFT, RIGHT, TOP,or BOTTOM),
                // so both must be outside window; exit the loop
                break;
            } else {
                // failed both tests, so calculate the line segment to clip
                // from an outside point to an intersection with clip edge
                double xcut = 0.0, ycut = 0.0;
                // At least one endpoint is outside the clip rectangle; pick it.
                int out = outCodeOut != 0 ? outCodeOut : outCodeIn;

                // Now find the intersection point;
                // use formulas y = y0 + slope * (x - x0), x = x0 + (1 / slope) * (y - y0)
                if ((out & 4096) == 4096) {
                    // point is above the clip rectangle
                    xcut = xOut + (xIn - xOut) * (top - yOut) / (yIn - yOut);
                    ycut = top;
                } else if ((out & 256) == 256) {
                    // point is below the clip rectangle
                    xcut = xOut + (xIn - xOut) * (bottom - yOut) / (yIn - yOut);
                    ycut = bottom;
                } else if ((out & 16) == 16) {
                    // point is to the right of clip rectangle
                    ycut = yOut + (yIn - yOut) * (right - xOut) / (xIn - xOut);
                    xcut = right;
                } else if ((out & 1) == 1) {
                    // point is to the left of clip rectangle
                    ycut = yOut + (yIn - yOut) * (left - xOut) / (xIn - xOut);
                    xcut = left;
                }

                // Now we move outside point to intersection point to clip
                // and get ready for next pass.
                if (out == outCodeOut) {
                    xOut = xcut;
                    yOut = ycut;
                    outCodeOut = outcode(rect.copy(), xOut, yOut);
                } else {
                    xIn = xcut;
                    yIn = ycut;
                    outCodeIn = outcode(rect.copy(), xIn, yIn);
                }
            }
        }
        // Only the end point is returned; the clipped start is dropped.
        return new DoublePoint(xIn, yIn);
    }

    /**
     * Returns the point that lies in the direction of the given point from the ellipse centre,
     * at half the larger ellipse side from the centre.
     */
    public static DoublePoint ellipseTangentPoint(DoubleRect ellipse, DoublePoint point) {
        // The radius is half the larger side, so for a non-circular ellipse the point lies on the
        // circumscribing circle: width 100, height 50 and a point 10 right of the centre give the
        // point 50 right of it. A point within 1e-6 of the centre returns the centre itself.
        double rad = com.belvovio.editor.internal.globalization.MathHelper.max(ellipse.getWidth(), ellipse.getHeight()) / 2;
        DoublePoint centre = ellipse.getCenter().copy();
        Vector2D direction = DoublePoint.difference(point, centre).copy();
        Vector2D distVector = withinTolerance(direction.length(), 0.000001) ? new Vector2D() :
                Vector2D.multiply(direction.normalize(), rad);
        distVector = distVector.copy();
        return new DoublePoint(centre.getX() + distVector.getX(), centre.getY() + distVector.getY());
    }

    /**
     * Equation: x^2 / a^2 + y^2 / b^2 ≤ 1
     */
    public static boolean isInsideEllipse(DoubleRect ellipse, DoublePoint point) {
        // The offsets are divided by the full width and height, so a point counts as inside out to
        // width and height from the centre: width 10 and a point 8 to the right at the same height
        // give 0.64, which is ≤ 1.
        double x = point.getX() - ellipse.getCenter().getX();
        double y = point.getY() - ellipse.getCenter().getY();
        return x * x / (ellipse.getWidth() * ellipse.getWidth()) + y * y / (ellipse.getHeight() * ellipse.getHeight()) <= 1.0;
    }

    /**
     * Finds the point of an ellipse nearest to the given point.
     *
     * @param r Ellipse sizes (x = width, y = height)
     * @param P The point
     * @param nearestPt Receives the nearest point of the ellipse
     * @return The distance from the point to the ellipse
     */
    public static double intersectLineWithEllipse(SizeD r, DoublePoint P, DoublePoint[] nearestPt) {
        // When the height is larger, the axes and coordinates are swapped so solveIntersection
        // always gets a ≥ b. The point is folded into the first quadrant, the signs are put back
        // on the result, and the swap is undone. nearestPt[0] must already exist, because the
        // result is copied into it.
        double distance;
        double lp1 = r.getWidth();
        double lp2 = r.getHeight();
        double px = P.getX();
        double py = P.getY();
        if (r.getHeight() > r.getWidth()) {
            lp1 = r.getHeight();
            lp2 = r.getWidth();
            px = P.getY();
            py = P.getX();
        }
        double a = lp1;
        double b = lp2;
        double absX = com.belvovio.editor.internal.globalization.MathHelper.abs(px);
        double absY = com.belvovio.editor.internal.globalization.MathHelper.abs(py);
        double x1 = 0;
        double y1 = 0;
        double[] interPtX = new double[]{x1};
        double[] interPtY = new double[]{y1};
        distance = solveIntersection(a, b, absX, absY, interPtX, interPtY);
        x1 = interPtX[0];
        y1 = interPtY[0];
        if (px < 0) {
            x1 = -x1;
        }
        if (py < 0) {
            y1 = -y1;
        }
        // The same test as the swap above, written the other way round, so the coordinates are
        // swapped back exactly when they were swapped.
        DoublePoint point = r.getWidth() < r.getHeight() ? new DoublePoint(y1, x1) : new DoublePoint(x1, y1);
        point.copyTo(nearestPt[0]);
        return distance;
    }

    /**
     * Expects px, py ≥ 0 and a ≥ b. When both are positive it returns the point itself if it lies
     * exactly on the ellipse, and otherwise uses the bisection parameter t. px = 0 snaps to (0,
     * b), and py = 0 uses a closed form or snaps to (a, 0). Example with a = 5, b = 3, py = 0: px
     * = 2 gives 10 < 16, so pp = 0.625, the point (3.125, 2.342) and distance about 2.598. px = 4
     * gives 20 ≥ 16, so the point is (5, 0) at distance 1.
     */
    private static double solveIntersection(double a, double b, double px, double py, double[] interPtX, double[] interPtY) {
        double distance;
        if (py > 0) {
            if (px > 0) {
                double xa = px / a;
                double yb = py / b;
                // see if (sqr(x/a) + sqr(y/b) = 1) i.e. the point is on the ellipse
                double pointIsOnEllipseMargin = square(xa) + square(yb) - 1;
                // An exact zero test, so a point merely close to the ellipse still goes through
                // the bisection.
                if (pointIsOnEllipseMargin == 0) {
                    interPtX[0] = px;
                    interPtY[0] = py;
                    distance = 0;
                } else {
                    double x1, y1;
                    double ee = square(a / b);
                    double t = solveParameter(ee, xa, yb, pointIsOnEllipseMargin);
                    // Scales px by ee/(t + ee) and py by 1/(t + 1), mapping the parameter back
                    // onto the ellipse.
                    x1 = ee * px / (t + ee);
                    y1 = py / (t + 1);
                    interPtX[0] = x1;
                    interPtY[0] = y1;
                    distance = com.belvovio.editor.internal.globalization.MathHelper.sqrt(square(x1 - px) + square(y1 - py));
                }
            } else {
                // py > 0, px == 0
                interPtX[0] = 0;
                interPtY[0] = b;
                distance = com.belvovio.editor.internal.globalization.MathHelper.abs(py - b);
            }
        } else {
            double aa = square(a);
            double bb = square(b);
            if (px * a < aa - bb) {
                double pp = a * px / (aa - bb);
                double x1 = a * pp;
                x1 = interPtX[0] = x1;
                double y1 = b * com.belvovio.editor.internal.globalization.MathHelper.sqrt(1 - square(pp));
                y1 = interPtY[0] = y1;
                distance = com.belvovio.editor.internal.globalization.MathHelper.sqrt(square(x1 - px) + square(y1));
            } else {
                // py == 0, px * a >= aa - bb
                interPtX[0] = a;
                interPtY[0] = 0;
                distance = com.belvovio.editor.internal.globalization.MathHelper.abs(px - a);
            }
        }
        return distance;
    }

    private static double square(double v) {
        return v * v;
    }

    /**
     * Bisects f(t) = (ax/(t + a))² + (py/(t + 1))² − 1 between py − 1 and an upper end of 0 for an
     * inside point, or hypot(ax, py) − 1 otherwise. f > 0 raises the lower end and f < 0 lowers
     * the upper. Ten halvings cut the bracket to 1/1024 of its width, stopping early when the
     * midpoint equals an end or f is exactly 0. The last midpoint is returned.
     */
    private static double solveParameter(double a, double px, double py, double pointIsOnEllipseMargin) {
        final int maxIter = 10;
        double t = 0;
        double ax = a * px;
        double ya = py;
        double root = 0;
        double l = py - 1;
        double r = pointIsOnEllipseMargin < 0 ? 0 : hypot(ax, ya) - 1;

        for (int i = 0; i < maxIter; i++) {
            root = (l + r) / 2;
            if (root == l || root == r) {
                break;
            }
            t = root;
            double fsgrad = square(ax / (t + a)) + square(ya / (t + 1)) - 1;
            if (fsgrad > 0) {
                l = t;
            } else if (fsgrad < 0) {
                r = t;
            } else {
                break;
            }
        }
        return root;
    }

    private static double hypot(double x, double y) {
        return com.belvovio.editor.internal.globalization.MathHelper.sqrt(x * x + y * y);
    }

    /**
     * Edges count as inside because the comparisons are strict; one x bit and one y bit can
     * combine, e.g. right and below gives 16 | 256 = 272.
     */
    private static int outcode(DoubleRect rr, double xx, double yy) {
        int temp = 0;
        if (xx < rr.getX()) { // to the left of clip window
            temp |= 1;
        } else if (xx > rr.getMaxX()) { // to the right of clip window
            temp |= 16;
        }
        if (yy < rr.getY()) { // above the clip window
            temp |= 4096;
        } else if (yy > rr.getMaxY()) { // below the clip window
            temp |= 256;
        }
        return temp;
    }

}
