/*
 * Turns one cubic Bézier curve into a polyline of PointF values and appends it to the caller's
 * list. flatten seeds a list with the start point and lets subdivide append interior points.
 * subdivide splits the curve at its midpoint recursively until each piece passes a flatness and
 * angle test or the depth limit is reached. flatten then appends the end point. When adaptive is
 * on, trimSegment cuts the polyline back near each end by a length scaled from the ratio of the
 * two control-arm lengths, using circleIntersection to place the new inner point. Lists are passed
 * as one-element arrays so that the callees work on a shared holder.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

class CurveFlattener {

    /**
     * Angle thresholds in radians, compared in subdivide against differences of atan2 results;
     * Epsilon decides when a control point counts as lying on the chord.
     */
    private double AngleTolerance = 0.08726646259971647;
    private double AngleLimit = 2.8797932657906435;
    private double MinAngleTolerance = 0.1;
    private double Epsilon = 1.0E-30;

    /**
     * When false, flatten skips the end trimming and returns the subdivided polyline unchanged.
     */
    private boolean adaptive = true;
    /**
     * Deepest level subdivide will split to; a call past it returns without adding a point.
     */
    private long recursionLimit = 32;
    /**
     * Squared distance bound for the flatness tests; the regular case compares (d2 + d3)² against
     * it times the squared chord length, which amounts to the control points' combined distance
     * from the chord being at most 4762.5.
     */
    private double collinearTolerance = MathHelper.pow(4762.5, 2.0);

    public void setAdaptive(boolean value) {
        this.adaptive = value;
    }

    /**
     * Appends the flattened curve to curvePoints[0], which must already hold a list; the appended
     * run begins with bezierStart and ends with bezierEnd, after any entries already there.
     */
    public void flatten(PointF bezierStart, PointF bezierEnd1, PointF bezierEnd2, PointF bezierEnd, List<PointF>[] curvePoints) {
        List<PointF> lineStartPoints = new List<PointF>();
        lineStartPoints.addItem(new PointF(bezierStart.getX(), bezierStart.getY()));
        // One-element array so subdivide and trimSegment work on the same list through a shared
        // holder.
        List<PointF>[] tempCurvePoints = new List[]{lineStartPoints};

        double dx = bezierEnd2.getX();
        double dy = bezierEnd2.getY();

        // subdivide appends split points in curve order, recursing into the first half before the
        // second, so the start point added above stays first.
        subdivide(bezierStart.getX(), bezierStart.getY(), bezierEnd1.getX(), bezierEnd1.getY(), dx, dy, bezierEnd.getX(), bezierEnd.getY(), 0, tempCurvePoints);

        // Close the line with the end point
        List<PointF> lineEndPoint = tempCurvePoints[0];
        // Added after subdivision so the end point is last; trimSegment keeps index 0 and the last
        // index and only edits between them.
        lineEndPoint.addItem(new PointF(bezierEnd.getX(), bezierEnd.getY()));

        if (adaptive) {
            // Lengths of the two control arms
            double a = MathHelper.sqrt(MathHelper.pow(bezierStart.getX() - bezierEnd1.getX(), 2.0) + MathHelper.pow(bezierStart.getY() - bezierEnd1.getY(), 2.0));
            double b = MathHelper.sqrt(MathHelper.pow(bezierEnd.getX() - bezierEnd2.getX(), 2.0) + MathHelper.pow(bezierEnd.getY() - bezierEnd2.getY(), 2.0));
            // k and l are reciprocal ratios of the start arm to the end arm; for arms 2 and 1, k =
            // 2 and l = 0.5, giving trims of 108800 at the start and 27200 at the end.
            double k = a / b;
            double l = b / a;

            // Trim both ends of the line in proportion to the control arm lengths
            double desLeftLength = 54400 * k;
            tempCurvePoints[0] = lineEndPoint;
            // Forward trim measured from the start point; the double length is narrowed to float
            // for trimSegment.
            trimSegment(tempCurvePoints, TypeHelper.toFloat(Double.valueOf(desLeftLength), 14), false);

            double desRightLength = 54400 * l;
            lineEndPoint = tempCurvePoints[0];
            // Reverse trim measured from the end point, run on the list already shortened by the
            // forward trim.
            trimSegment(tempCurvePoints, TypeHelper.toFloat(Double.valueOf(desRightLength), 14), true);
            lineEndPoint = tempCurvePoints[0];
        }

        // Copies the finished points onto the caller's list.
        curvePoints[0].addRange(lineEndPoint);
    }

    /**
     * Replaces the interior points within desLength of one endpoint (the start when reverse is
     * false, the end when true) by a single point where the polyline crosses the circle of that
     * radius; both endpoints stay. Lists of fewer than two points and non-positive lengths are
     * left unchanged.
     */
    private void trimSegment(List<PointF>[] linePoints, float desLength, boolean reverse) {
        int startIndex = 0;
        int endIndex = linePoints[0].size();
        if (endIndex < 2) {
            return;
        }

        // Nothing to trim for a non-positive length
        if (desLength <= 0) {
            return;
        }


        // Squared values avoid a square root per point; accSq is the squared distance from the
        // fixed endpoint, not a running path length.
        double desSq = desLength * desLength;
        double accSq = 0;

        if (!reverse) {
            PointF prevPoint = new PointF();
            PointF point = new PointF();
            PointF intersectionPoint = new PointF();
            // prevPoint is set once and never advanced, so it stays the circle's centre for the
            // whole scan.
            linePoints[0].get_Item(startIndex).CloneTo(prevPoint);

            // Walks outward from the start to the first point beyond the radius; every point
            // passed before it is inside the circle.
            while (startIndex < endIndex - 1) {
                startIndex++;
                linePoints[0].get_Item(startIndex).CloneTo(point);

                accSq = MathHelper.pow(point.getX() - prevPoint.getX(), 2.0) + MathHelper.pow(point.getY() - prevPoint.getY(), 2.0);
                if (accSq > desSq) {
                    // Intersects the circle with the line through the first outside point and the
                    // point before it, which is inside or on the circle, so a crossing lies on
                    // that segment.
                    circleIntersection(point.Clone(), linePoints[0].get_Item(startIndex - 1).Clone(), prevPoint.Clone(), desLength).CloneTo(intersectionPoint);
                    // Chop off the end knowing that this is the point of intersection
                    if (startIndex > 1) {
                        // Drops the interior points that were inside the circle; with startIndex 1
                        // there are none, so the removal is skipped.
                        linePoints[0].removeRange(1, startIndex - 1);
                    }

                    // The crossing becomes the new second point, right after the unchanged start
                    // point.
                    linePoints[0].insertItem(1, intersectionPoint.Clone());
                    return;

                }


                // A point on the circle to within 1e-10 in squared units is kept as the start's
                // new neighbour, and no crossing is inserted.
                if (MathHelper.abs(MathHelper.abs(accSq) - MathHelper.abs(desSq)) < 1.0e-10) {
                    if (startIndex > 1) {
                        linePoints[0].removeRange(1, startIndex - 1);
                    }

                    return;
                }
            }
        } else {
            PointF prevPoint = new PointF();
            PointF point = new PointF();
            PointF intersectionPoint = new PointF();

            // Starts at the last index, which becomes the circle's centre; the scan then moves
            // toward index 0.
            endIndex--;
            linePoints[0].get_Item(endIndex).CloneTo(prevPoint);

            // If every point down to the start stays inside the circle, the loop ends without
            // returning and all interior points are removed below.
            while (endIndex > startIndex) {
                endIndex--;
                linePoints[0].get_Item(endIndex).CloneTo(point);
                accSq = MathHelper.pow(point.getX() - prevPoint.getX(), 2.0) + MathHelper.pow(point.getY() - prevPoint.getY(), 2.0);
                if (accSq > desSq) {
                    // Same crossing search as the forward case, using the segment from the first
                    // outside point to the point after it.
                    circleIntersection(point.Clone(), linePoints[0].get_Item(endIndex + 1).Clone(), prevPoint.Clone(), desLength).CloneTo(intersectionPoint);
                    // Chop off the end knowing that this is the point of intersection

                    if (endIndex + 2 < linePoints[0].size()) {
                        // Removes the inside points between the outside point and the end; when
                        // endIndex + 2 equals the size there are none.
                        linePoints[0].removeRange(endIndex + 1, linePoints[0].size() - 2 - endIndex);
                    }

                    // Inserted just before the end point, which stays last.
                    linePoints[0].insertItem(linePoints[0].size() - 1, intersectionPoint.Clone());
                    return;
                }


                if (MathHelper.abs(MathHelper.abs(accSq) - MathHelper.abs(desSq)) < 1.0e-10) {
                    if (endIndex + 2 < linePoints[0].size()) {
                        linePoints[0].removeRange(endIndex + 1, linePoints[0].size() - 2 - endIndex);
                    }

                    return;
                }
            }
        }

        // If no intersection just chop off the inner points
        linePoints[0].removeRange(1, linePoints[0].size() - 2);
    }

    /**
     * Returns where the line through l1 and l2 meets the circle of radius r centred on p. Of two
     * crossings it picks the one with the smaller summed squared distance to l1 and l2, which
     * favours the crossing near that segment. With no crossing it returns p itself.
     */
    private PointF circleIntersection(PointF l1, PointF l2, PointF p, float r) {
        PointF[] intersections = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(PointF.class), 2));
        PointF intersection;

        // An x difference under 1e-10 is treated as vertical, so the slope below is only computed
        // from a larger denominator.
        if (MathHelper.abs(l1.getX() - l2.getX()) < 1.0e-10) {
            // Vertical line
            if (MathHelper.abs(l1.getX() - p.getX()) > r) {
                // Vertical line does not touch circle
                return p;
            }

            // Half-chord height by Pythagoras: r² minus the squared horizontal offset of the line
            // from the centre.
            double y2 = MathHelper.sqrt(r * r - (l1.getX() - p.getX()) * (l1.getX() - p.getX()));
            intersections[0] = new PointF(l1.getX(), TypeHelper.toFloat(Double.valueOf(p.getY() - y2), 14));
            intersections[1] = new PointF(l1.getX(), TypeHelper.toFloat(Double.valueOf(p.getY() + y2), 14));
        } else {
            // Slope-intercept form y = m x + c, substituted into (x - px)² + (y - py)² = r² to
            // give the quadratic a x² + b x + cc = 0.
            double m = (l1.getY() - l2.getY()) / (l1.getX() - l2.getX());
            double c = l1.getY() - m * l1.getX();

            // If not a vertical line
            double a = 1 + m * m;
            double b = (2 * m * c - 2 * p.getX() - 2 * p.getY() * m);
            double cc = (c * c - r * r + p.getX() * p.getX() + p.getY() * p.getY() - 2 * p.getY() * c);

            double sq = MathHelper.pow(b, 2.0) - 4 * a * cc;
            if (sq < 0.0) {
                // Line does not intersect circle
                return p;
            }

            // Example: line y = 0 with centre (0,0) and r = 1 gives a = 1, b = 0, cc = -1, sq = 4,
            // det = 2, so x = 1 and x = -1.
            double det = MathHelper.sqrt(sq);
            double x;
            double y;
            x = (-b + det) / (2 * a);
            y = m * x + c;

            // A near-zero root of the discriminant means the line is tangent, so both roots
            // coincide.
            if (MathHelper.abs(det) < 1.0e-10) {
                // single intersection
                return new PointF(TypeHelper.toFloat(Double.valueOf(x), 14), TypeHelper.toFloat(Double.valueOf(y), 14));
            }

            intersections[0] = new PointF(TypeHelper.toFloat(Double.valueOf(x), 14), TypeHelper.toFloat(Double.valueOf(y), 14));
            x = (-b - det) / (2 * a);
            y = m * x + c;
            intersections[1] = new PointF(TypeHelper.toFloat(Double.valueOf(x), 14), TypeHelper.toFloat(Double.valueOf(y), 14));
        }

        // Pick the intersection closest to both line points
        double d1 = MathHelper.pow(intersections[0].getX() - l1.getX(), 2.0) + MathHelper.pow(intersections[0].getY() - l1.getY(), 2.0) + MathHelper.pow(intersections[0].getX() - l2.getX(), 2.0) + MathHelper.pow(intersections[0].getY() - l2.getY(), 2.0);
        double d2 = MathHelper.pow(intersections[1].getX() - l1.getX(), 2.0) + MathHelper.pow(intersections[1].getY() - l1.getY(), 2.0) + MathHelper.pow(intersections[1].getX() - l2.getX(), 2.0) + MathHelper.pow(intersections[1].getY() - l2.getY(), 2.0);
        // On a tie the second crossing is chosen.
        if (d1 < d2) {
            intersection = intersections[0];
        } else {
            intersection = intersections[1];
        }

        return intersection;
    }

    /**
     * Splits the cubic with control points 1 to 4 at its midpoint by repeated averaging. It then
     * either appends one or two points for a piece that is flat enough or recurses into both
     * halves; level counts the depth from flatten's call.
     */
    private void subdivide(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, long level, List<PointF>[] curvePoints) {

        if (level > recursionLimit) {
            return;
        }

        // Calculate all the mid-points of the line segments
        double x12 = (x1 + x2) / 2;
        // (x1234, y1234) is the curve point at t = 0.5; (x1, x12, x123, x1234) and (x1234, x234,
        // x34, x4) are the control points of the two halves.
        double y12 = (y1 + y2) / 2;
        double x23 = (x2 + x3) / 2;
        double y23 = (y2 + y3) / 2;
        double x34 = (x3 + x4) / 2;
        double y34 = (y3 + y4) / 2;
        double x123 = (x12 + x23) / 2;
        double y123 = (y12 + y23) / 2;
        double x234 = (x23 + x34) / 2;
        double y234 = (y23 + y34) / 2;
        double x1234 = (x123 + x234) / 2;
        double y1234 = (y123 + y234) / 2;


        if (level > 0) {
            // Enforce subdivision first time
            // Try to approximate the full cubic curve by a single straight line
            double dx = x4 - x1;
            double dy = y4 - y1;

            // Cross products give each inner control point's distance from the chord p1 to p4
            // times the chord length; for chord (0,0) to (100000,0) with both control points at
            // height 2000, d2 = d3 = 2·10^8.
            double d2 = MathHelper.abs((x2 - x4) * dy - (y2 - y4) * dx);
            double d3 = MathHelper.abs((x3 - x4) * dy - (y3 - y4) * dx);

            // Both control points off the chord. Continuing the example, (d2 + d3)² = 1.6·10^17 is
            // below collinearTolerance · 10^10 ≈ 2.27·10^17, so the piece counts as flat.
            if (d2 > Epsilon && d3 > Epsilon) {
                // Regular case
                if ((d2 + d3) * (d2 + d3) <= collinearTolerance * (dx * dx + dy * dy)) {
                    // If the curvature doesn't exceed the distance tolerance value
                    // we tend to finish subdivisions.

                    if (AngleTolerance < MinAngleTolerance) {
                        // With the angle tolerance below its minimum, flatness alone ends the
                        // recursion and the midpoint is emitted.
                        curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x1234), 14), TypeHelper.toFloat(Double.valueOf(y1234), 14)));
                        return;
                    }

                    // Angle & Cusp Condition
                    double da1;

                    // da1 and da2 are the turning angles at the two inner control points, from the
                    // directions p1→p2, p2→p3 and p3→p4.
                    double a23 = MathHelper.atan2(y3 - y2, x3 - x2);
                    da1 = MathHelper.abs(a23 - MathHelper.atan2(y2 - y1, x2 - x1));
                    double da2 = MathHelper.abs(MathHelper.atan2(y4 - y3, x4 - x3) - a23);



                    // Folds the atan2 difference into 0..π so a turn across ±π is measured the
                    // short way; 3π/2 becomes π/2.
                    if (da1 >= Math.PI) {
                        da1 = 2 * Math.PI - da1;
                    }

                    if (da2 >= Math.PI) {
                        da2 = 2 * Math.PI - da2;
                    }



                    if (da1 + da2 < AngleTolerance) {
                        // Finally we can stop the recursion
                        curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x1234), 14), TypeHelper.toFloat(Double.valueOf(y1234), 14)));
                        return;
                    }

                    // A zero AngleLimit turns off the cusp test.
                    if (MathHelper.abs(AngleLimit) > 1.0e-10) {
                        // A turn sharper than AngleLimit emits the control point on that side
                        // instead of the midpoint.
                        if (da1 > AngleLimit) {
                            // Finally we can stop the recursion
                            curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x2), 14), TypeHelper.toFloat(Double.valueOf(y2), 14)));
                            return;
                        }

                        if (da2 > AngleLimit) {
                            // Finally we can stop the recursion
                            curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x3), 14), TypeHelper.toFloat(Double.valueOf(y3), 14)));
                            return;
                        }

                    }
                }
            } else {
                // Only p2 is off the chord, so only its turning angle is tested.
                if (d2 > Epsilon) {
                    // p1,p3,p4 are collinear, p2 is considerable

                    if (d2 * d2 <= collinearTolerance * (dx * dx + dy * dy)) {
                        if (AngleTolerance < MinAngleTolerance) {
                            curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x1234), 14), TypeHelper.toFloat(Double.valueOf(y1234), 14)));
                            return;
                        }

                        // Angle Condition
                        double a23 = MathHelper.atan2(y3 - y2, x3 - x2);
                        double da1 = MathHelper.abs(a23 - MathHelper.atan2(y2 - y1, x2 - x1));


                        if (da1 >= Math.PI) {
                            da1 = 2 * Math.PI - da1;
                        }

                        // A small turn emits both inner control points as this piece's
                        // approximation.
                        if (da1 < AngleTolerance) {
                            curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x2), 14), TypeHelper.toFloat(Double.valueOf(y2), 14)));
                            curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x3), 14), TypeHelper.toFloat(Double.valueOf(y3), 14)));
                            return;
                        }

                        if (MathHelper.abs(AngleLimit) > 1.0e-10) {
                            if (da1 > AngleLimit) {
                                curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x2), 14), TypeHelper.toFloat(Double.valueOf(y2), 14)));
                                return;
                            }
                        }
                    }
                } else {
                    // Mirror of the branch above, with p3 as the only control point off the chord.
                    if (d3 > Epsilon) {
                        // p1,p2,p4 are collinear, p3 is considerable
                        if (d3 * d3 <= collinearTolerance * (dx * dx + dy * dy)) {
                            if (AngleTolerance < MinAngleTolerance) {
                                curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x1234), 14), TypeHelper.toFloat(Double.valueOf(y1234), 14)));
                                return;
                            }

                            // Angle Condition
                            double a23 = MathHelper.atan2(y3 - y2, x3 - x2);
                            double da1 = MathHelper.abs(MathHelper.atan2(y4 - y3, x4 - x3) - a23);

                            if (da1 >= Math.PI) {
                                da1 = 2 * Math.PI - da1;
                            }

                            if (da1 < AngleTolerance) {
                                curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x2), 14), TypeHelper.toFloat(Double.valueOf(y2), 14)));
                                curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x3), 14), TypeHelper.toFloat(Double.valueOf(y3), 14)));
                                return;
                            }

                            if (MathHelper.abs(AngleLimit) > 1.0e-10) {
                                if (da1 > AngleLimit) {
                                    curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x3), 14), TypeHelper.toFloat(Double.valueOf(y3), 14)));
                                    return;
                                }
                            }
                        }
                    } else {
                        // Collinear case
                        dx = x1234 - (x1 + x4) / 2;
                        // All four points on one line: the offset of the curve midpoint from the
                        // chord midpoint decides, compared with collinearTolerance directly rather
                        // than scaled by chord length.
                        dy = y1234 - (y1 + y4) / 2;

                        if (dx * dx + dy * dy <= collinearTolerance) {
                            curvePoints[0].addItem(new PointF(TypeHelper.toFloat(Double.valueOf(x1234), 14), TypeHelper.toFloat(Double.valueOf(y1234), 14)));
                            return;
                        }
                    }
                }
            }
        }

        // Continue subdivision
        subdivide(x1, y1, x12, y12, x123, y123, x1234, y1234, level + 1, curvePoints);
        // A piece that passes no test below the depth limit always splits again; the first half
        // runs first so appended points follow the curve from start to end.
        subdivide(x1234, y1234, x234, y234, x34, y34, x4, y4, level + 1, curvePoints);
    }

}
