/*
 * Turns a list of parsed SVG path segments into a GraphicsPath2 by walking them in order while
 * tracking the current point, the subpath start and the last cubic and quadratic control points.
 * Each segment's numbers are consumed in fixed-size groups, made absolute through offsetPoint when
 * the segment is relative, and added as lines or cubic béziers. Quadratics are raised to cubics by
 * addQuadratic, and elliptical arcs are split into cubics by addArc. Smooth curve segments reuse
 * the previous control point through reflectPoint, which is why the remembered control points are
 * cleared after any segment that did not set them.
 */
package com.belvovio.editor.internal.render.path;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Path converter SVG and GraphicsPath
 */
public class PathConverter {
	/**
	 * Returns an empty path for null or empty input; a segment type with no case adds nothing but
	 * still clears both remembered control points.
	 */
	public static GraphicsPath2 toPath(List<PathSegment> segments) {
		GraphicsPath2 path = new GraphicsPath2();
		if (segments == null || segments.size() == 0) {
			return path;
		}
		PointF2 startT;
		PointF2 tempS;
		PointF2 currT;
		
		startT = new PointF2(0, 0);
		tempS = new PointF2(0, 0);
		currT = new PointF2(0, 0);
		// These hold the last cubic second control point and the last quadratic control point;
		// when one is empty, the next smooth segment of that kind uses the current point as its
		// first control point.
		Nullable<PointF2> tempC = new Nullable<PointF2>();
		Nullable<PointF2> tempQ = new Nullable<PointF2>();
		Iterator<PathSegment> iterator = segments.iterator();
		try {
			while (iterator.hasNext()) {
				PathSegment next = iterator.next();
				List<float[]> tempU = new List<>();
				// Set when this segment stores a quadratic or cubic control point, and checked
				// after the switch to decide whether to forget it.
				boolean hasNext = false;
				boolean setFlag = false;
				switch (next.type) {
				case 0:
				case 1:
					// The point is built from the segment's first two values, taken as given for
					// an absolute command or added to the current point otherwise.
					PointF2 newStartT = endPoint(currT.copy(), next, next.isAbsoluteCommand()).copy();
					newStartT.set(currT);
					newStartT.set(startT);
					path.invalidate();
					break;
				case 2:
					startT.set(currT);
					path.closePath();
					break;
				case 3:
				case 4:
					// Consumes values in x,y pairs and adds one straight line per pair, starting
					// from the point reached by the previous pair.
					for (int s = 0; s < next.values.size(); s += 2) {
						PointF2 prevS = currT.copy();
						PointF2 newT = offsetPoint(prevS.copy(), next.values.get_Item(s).floatValue(), next.values.get_Item(s + 1).floatValue(),
								next.isAbsoluteCommand());
						newT.set(currT);
						path.addLine(prevS.copy(), currT.copy());
					}
					break;
				// Each value is an absolute x and the y is taken from the current point, so every
				// line is horizontal.
				case 5:
					for (int s = 0; s < next.values.size(); s++) {
						PointF2 prevS = currT.copy();
						PointF2 newT = offsetPoint(prevS.copy(), next.values.get_Item(s).floatValue(), currT.getY(), true);
						newT.set(currT);
						path.addLine(prevS.copy(), currT.copy());
					}
					break;
				// Each value is an x offset with a zero y offset, so the line stays horizontal;
				// from (10,5), a value of 3 reaches (13,5).
				case 6:
					for (int s = 0; s < next.values.size(); s++) {
						PointF2 prevS = currT.copy();
						PointF2 newT = offsetPoint(prevS.copy(), next.values.get_Item(s).floatValue(), 0f, false);
						newT.set(currT);
						path.addLine(prevS.copy(), currT.copy());
					}
					break;
				// Each value is an absolute y and the x is taken from the current point, so every
				// line is vertical.
				case 7:
					for (int s = 0; s < next.values.size(); s++) {
						PointF2 prevS = currT.copy();
						PointF2 newT = offsetPoint(prevS.copy(), currT.getX(), next.values.get_Item(s).floatValue(), true);
						newT.set(currT);
						path.addLine(prevS.copy(), currT.copy());
					}
					break;
				// Each value is a y offset with a zero x offset, giving a relative vertical line.
				case 8:
					for (int s = 0; s < next.values.size(); s++) {
						PointF2 prevS = currT.copy();
						PointF2 newT = offsetPoint(prevS.copy(), 0f, next.values.get_Item(s).floatValue(), false);
						newT.set(currT);
						path.addLine(prevS.copy(), currT.copy());
					}
					break;
				case 9:
				case 10:
					// Reads six values per curve: the first control point, the second control
					// point and the end point; for a relative command, each is offset from the
					// curve's own start point and not chained to the others.
					for (int s1 = 0; s1 < next.values.size(); s1 += 6) {
						PointF2 sourcePt = currT.copy();
						PointF2 outCp = offsetPoint(sourcePt.copy(), next.values.get_Item(s1).floatValue(), next.values.get_Item(s1 + 1).floatValue(),
								next.isAbsoluteCommand()).copy();
						PointF2 inCp = offsetPoint(sourcePt.copy(), next.values.get_Item(s1 + 2).floatValue(), next.values.get_Item(s1 + 3).floatValue(),
								next.isAbsoluteCommand()).copy();
						PointF2 endPtc = offsetPoint(sourcePt.copy(), next.values.get_Item(s1 + 4).floatValue(), next.values.get_Item(s1 + 5).floatValue(),
								next.isAbsoluteCommand()).copy();
						path.addBezier(sourcePt.copy(), outCp.copy(), inCp.copy(), endPtc.copy());
						endPtc.set(currT);
						tempC = new Nullable<>(inCp.copy());
						setFlag = true;
					}
					break;
				case 11:
				case 12:
					for (int s1 = 0; s1 < next.values.size(); s1 += 4) {
						PointF2 sourcePt = currT.copy();
						// The first control point is the previous second control point mirrored
						// through the current point, or the current point itself when the previous
						// segment left none.
						PointF2 outCp = (tempC.hasValue() ? reflectPoint(tempC.getValue().copy(), sourcePt.copy()) : sourcePt).copy();
						PointF2 inCp = offsetPoint(sourcePt.copy(), next.values.get_Item(s1).floatValue(), next.values.get_Item(s1 + 1).floatValue(),
								next.isAbsoluteCommand()).copy();
						PointF2 endPtc = offsetPoint(sourcePt.copy(), next.values.get_Item(s1 + 2).floatValue(), next.values.get_Item(s1 + 3).floatValue(),
								next.isAbsoluteCommand()).copy();
						path.addBezier(sourcePt.copy(), outCp.copy(), inCp.copy(), endPtc.copy());
						endPtc.set(currT);
						tempC = new Nullable<>(inCp.copy());
						setFlag = true;
					}
					break;
				case 13:
				case 14:
					// Reads four values per curve, the control point and then the end point, and
					// remembers the control point for a following smooth quadratic.
					for (int s2 = 0; s2 < next.values.size(); s2 += 4) {
						PointF2 sourcePt = currT.copy();
						PointF2 mid = offsetPoint(sourcePt.copy(), next.values.get_Item(s2).floatValue(), next.values.get_Item(s2 + 1).floatValue(), next.isAbsoluteCommand()).copy();
						PointF2 endPt = offsetPoint(sourcePt.copy(), next.values.get_Item(s2 + 2).floatValue(), next.values.get_Item(s2 + 3).floatValue(),
								next.isAbsoluteCommand()).copy();
						addQuadratic(path, sourcePt.copy(), mid.copy(), endPt.copy());
						endPt.set(currT);
						tempQ = new Nullable<>(mid.copy());
						hasNext = true;
					}
					break;
				case 15:
				case 16:
					for (int s2 = 0; s2 < next.values.size(); s2 += 2) {
						PointF2 sourceP3 = currT.copy();
						// Mirrors the previous quadratic control point through the current point
						// and stores the mirrored point again, so a chain of smooth quadratics
						// keeps reflecting.
						PointF2 mid = (tempQ.hasValue() ? reflectPoint(tempQ.getValue().copy(), sourceP3.copy()) : sourceP3).copy();
						PointF2 endP3 = offsetPoint(sourceP3.copy(), next.values.get_Item(s2).floatValue(), next.values.get_Item(s2 + 1).floatValue(),
								next.isAbsoluteCommand()).copy();
						addQuadratic(path, sourceP3.copy(), mid.copy(), endP3.copy());
						endP3.set(currT);
						tempQ = new Nullable<>(mid.copy());
						hasNext = true;
					}
					break;
				case 17:
				case 18:
					// Reads seven values per arc: two radii, the x-axis rotation in degrees,
					// large-arc and sweep flags (each true when greater than zero), then the end
					// point; arcs set neither flag, so they clear both remembered control points.
					for (int s3 = 0; s3 < next.values.size(); s3 += 7) {
						PointF2 sourceP4 = currT.copy();
						float rX = next.values.get_Item(s3).floatValue();
						float rY = next.values.get_Item(s3 + 1).floatValue();
						float xRotation = next.values.get_Item(s3 + 2).floatValue();
						float largArc = next.values.get_Item(s3 + 3).floatValue();
						float sweep = next.values.get_Item(s3 + 4).floatValue();
						PointF2 endP4 = offsetPoint(sourceP4.copy(), next.values.get_Item(s3 + 5).floatValue(), next.values.get_Item(s3 + 6).floatValue(),
								next.isAbsoluteCommand()).copy();
						addArc(path, sourceP4.copy(), endP4.copy(), rX, rY, xRotation, largArc > 0f, sweep > 0f);
						endP4.set(currT);
					}
					break;
				}
				// Clearing here limits control-point reflection to a smooth segment that directly
				// follows a curve of the same kind.
				if (!hasNext) {
					tempQ = new Nullable<>();
				}
				if (!setFlag) {
					tempC = new Nullable<>();
				}
			}
		} finally {
			// Disposes the iterator even when a segment handler throws, but only if the iterator
			// implements IDisposable.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		return path;
	}

    /**
     * Reads only the first two values of the segment, so the segment must hold at least two.
     */
    private static PointF2 endPoint(final PointF2 start, final PathSegment normalized, final boolean absolute) {
        return offsetPoint(start.copy(), normalized.values.get_Item(0).floatValue(), normalized.values.get_Item(1).floatValue(), absolute);
    }

    /**
     * When independent is true, the values are the point itself; otherwise they are added to
     * offset, so offset (2,3) with values (1,-1) gives (3,2) in relative mode and (1,-1) in
     * absolute mode.
     */
    private static PointF2 offsetPoint(final PointF2 offset, final float valX, final float valY,
            final boolean independent) {
        if (independent) {
            return new PointF2(valX, valY);
        } else {
            return new PointF2(offset.getX() + valX, offset.getY() + valY);
        }
    }

    /**
     * Raises a quadratic to the equivalent cubic: the first control point lies two thirds of the
     * way from the start toward mid, and the second lies one third of the way from mid toward the
     * end; for start (0,0), mid (3,3) and end (6,0), this gives controls (2,2) and (4,2).
     */
    private static void addQuadratic(final GraphicsPath2 path, PointF2 sourceP, PointF2 mid, PointF2 endP) {

        // Convert quadratic bezier into cubic.
        PointF2 control1 = new PointF2(
                sourceP.getX() + (mid.getX() - sourceP.getX()) * 2.0f / 3.0f,
                sourceP.getY() + (mid.getY() - sourceP.getY()) * 2.0f / 3.0f);

        PointF2 control2 = new PointF2(
                mid.getX() + (endP.getX() - mid.getX()) / 3.0f,
                mid.getY() + (endP.getY() - mid.getY()) / 3.0f);
        path.addBezier(sourceP.copy(), control1.copy(), control2.copy(), endP.copy());
    }

    /**
     * Adds an elliptical arc to the path as a sequence of bezier curves.
     */
    private static void addArc(final GraphicsPath2 path, final PointF2 start, final PointF2 end, float rX,
                               float rY, final float xAngle, final boolean LargeArcFlag, final boolean SweepFlag) {
        // Equal end points produce no arc, and nothing is added to the path.
        if (PointF2.areEqual(start, end)) {
            return;
        }

        // The rotation arrives in degrees and is converted to radians by multiplying by pi/180.
        double sinAngle = MathHelper.sin(xAngle * 0.017453292519943295);
        double cosAngle = MathHelper.cos(xAngle * 0.017453292519943295);

        // Rotates half the start-to-end vector into the ellipse's own axes, the first step of the
        // SVG endpoint-to-center arc conversion.
        double xP = cosAngle * (start.getX() - end.getX()) / 2 + sinAngle * (start.getY() - end.getY()) / 2;
        double yP = -sinAngle * (start.getX() - end.getX()) / 2 + cosAngle * (start.getY() - end.getY()) / 2;

        //correct radii;
        double cRadicand = (rX * rX * rY * rY - rX * rX * yP * yP - rY * rY * xP * xP);
        double cCoef;
        // A negative radicand means the radii are too small to span from start to end, so both are
        // scaled up by the computed factor; cCoef becomes zero, which places the center at the
        // chord midpoint.
        if (cRadicand < 0) {
            float correctCoef = (float) MathHelper.sqrt(1 - (cRadicand / (rX * rX * rY * rY)));
            rX *= correctCoef;
            rY *= correctCoef;
            cCoef = 0;
        } else {
            // The center falls on one side of the chord or the other depending on whether the
            // large-arc and sweep flags are equal.
            cCoef = (LargeArcFlag && SweepFlag) || (!LargeArcFlag && !SweepFlag) ? -1 : 1;
            cCoef *= MathHelper.sqrt(cRadicand / (rX * rX * yP * yP + rY * rY * xP * xP));
        }

        double cXp = cCoef * rX * yP / rY;
        double cYp = -cCoef * rY * xP / rX;

        // Transform back
        double cX = cosAngle * cXp - sinAngle * cYp + (start.getX() + end.getX()) / 2.0;
        double cY = sinAngle * cXp + cosAngle * cYp + (start.getY() + end.getY()) / 2.0;

        // theta1 is the start angle measured from the x axis, and deltaTeta is the sweep from the
        // start to the end point, both taken on the unit circle after dividing by the radii.
        double theta1 = angleBetween(1, 0, (xP - cXp) / rX, (yP - cYp) / rY);
        double deltaTeta = angleBetween((xP - cXp) / rX, (yP - cYp) / rY,
                (-xP - cXp) / rX, (-yP - cYp) / rY);

        // adjust start\end angle
        if (!SweepFlag && deltaTeta > 0) {
            deltaTeta -= 2 * Math.PI;
        } else if (SweepFlag && deltaTeta < 0) {
            deltaTeta += 2 * Math.PI;
        }

        // get bezier curves from arc
        int curveCount = TypeHelper
                .toInt(MathHelper.round(MathHelper.abs(deltaTeta / (Math.PI / 2))), 14);
        double TetaPart = deltaTeta / curveCount;

        //calculate extra bezier control point
        double ratio = 8.0 / 3 * MathHelper.sin(TetaPart / 4) * MathHelper.sin(TetaPart / 4) / MathHelper
                .sin(TetaPart / 2);

        double prevX = start.getX(), prevY = start.getY();

        // Each pass adds one cubic from the previous end point to the ellipse point at theta1 +
        // TetaPart, with handles along the tangents at both ends scaled by ratio.
        for (int i = 0; i < curveCount; i++) {
            double cosTeta1 = MathHelper.cos(theta1);
            double sinTeta1 = MathHelper.sin(theta1);
            double cosTeta2 = MathHelper.cos(theta1 + TetaPart);
            double sinTeta2 = MathHelper.sin(theta1 + TetaPart);

            double curveX = cosAngle * rX * cosTeta2 - sinAngle * rY * sinTeta2 + cX;
            double curveY = sinAngle * rX * cosTeta2 + cosAngle * rY * sinTeta2 + cY;

            double controlX1 = prevX + ratio * (-cosAngle * rX * sinTeta1 - sinAngle * rY * cosTeta1);
            double controlY1 = prevY + ratio * (-sinAngle * rX * sinTeta1 + cosAngle * rY * cosTeta1);

            double controlX2 = curveX + ratio * (cosAngle * rX * sinTeta2 + sinAngle * rY * cosTeta2);
            double controlY2 = curveY + ratio * (sinAngle * rX * sinTeta2 - cosAngle * rY * cosTeta2);

            path.addBezier((float) prevX, (float) prevY,
                    (float) controlX1, (float) controlY1,
                    (float) controlX2, (float) controlY2,
                    (float) curveX, (float) curveY);

            theta1 += TetaPart;
            // The next curve starts at this curve's end, rounded to float as it was passed to the
            // path, so adjacent curves share the same joint.
            prevX = (float) curveX;
            prevY = (float) curveY;
        }
    }

    /**
     * Returns the counter-clockwise angle from vector a to vector b, in the range from 0 up to but
     * not including 2pi; for a = (1,0) and b = (0,-1), it gives 3pi/2.
     */
    private static double angleBetween(final double Xa, final double Ya, final double Xb, final double Yb) {
        double angle1 = MathHelper.atan2(Ya, Xa);
        double angle2 = MathHelper.atan2(Yb, Xb);
        return angle2 >= angle1 ? angle2 - angle1 : 2 * Math.PI - (angle1 - angle2);
    }

    /**
     * Mirrors mid through endP, giving 2*endP - mid on each axis; for mid (1,2) and endP (3,3),
     * the result is (5,4).
     */
    private static PointF2 reflectPoint(final PointF2 mid, final PointF2 endP) {
        float dX = MathHelper.abs(endP.getX() - mid.getX());
        float dY = MathHelper.abs(endP.getY() - mid.getY());

        return new PointF2(endP.getX() >= mid.getX() ? endP.getX() + dX : endP.getX() - dX,
                endP.getY() >= mid.getY() ? endP.getY() + dY : endP.getY() - dY);
    }
}
