package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.pdf.content.CurveSegment;
import com.belvovio.editor.internal.pdf.content.LineSegment;
import com.belvovio.editor.internal.pdf.content.PathSink;

import java.util.ArrayList;

/**
 * Converts an SVG-style elliptical arc into cubic Bézier segments written to a PathSink. The arc
 * is given by its end points, radii, axis rotation and the large-arc and sweep flags.
 */
class ArcConverter {
	/**
	 * Computes angles and sets count of curves required
	 */
	private static void computeAngles(PointF2 p1, PointF2 p2, boolean
			largeArcFlag, boolean sweepFlag, float[] mCos, float[] mSin, int[] numCurves) {
		// Dot and cross products of the two unit-circle points, that is, the cosine and sine of
		// the angle between them.
		mCos[0] = p1.getX() * p2.getX() + p1.getY() * p2.getY();
		mSin[0] = p1.getX() * p2.getY() - p1.getY() * p2.getX();
		// The curve count keeps every piece at or under 90°. An acute short arc needs one curve,
		// an obtuse short arc two (90°–180°), an obtuse long arc three (180°–270°), and an acute
		// long arc four (270°–360°).
		if (mCos[0] >= 0) {
			if (largeArcFlag == false) {
				numCurves[0] = 1;
				// a single curve keeps the dot and cross products as they are
				return;
			} else {
				numCurves[0] = 4;
			}
		} else {
			if (largeArcFlag == false) {
				numCurves[0] = 2;
			} else {
				numCurves[0] = 3;
			}
		}
		// The angle is forced positive for sweepFlag and negative otherwise, then split evenly.
		// For example, a 240° arc in three curves steps 80° each.
		float theta = (float) Math.atan2(mSin[0], mCos[0]);
		if (sweepFlag) {
			if (theta < 0) theta += 2 * 3.14159265f;
		} else {
			if (theta > 0) theta -= 2 * 3.14159265f;
		}
		theta /= (float) numCurves[0];
		mCos[0] = (float) Math.cos(theta);
		mSin[0] = (float) Math.sin(theta);
	}

	/**
	 * With r = 1, m = cos²(θ/2), mR = cos(θ/2) and n2 = sin(θ/2), so f = 4(1 − cos(θ/2)) / (3
	 * sin(θ/2)) = 4/3·tan(θ/4). For a 90° step, f ≈ 0.5523. The result is 0 for a zero angle, a
	 * negative m or a nearly flat arc.
	 */
	private static float bezierFactor(float cosTheta, float r) {
		float r2 = r * r;
		float f = 0.0f;
		float m = (r2 + cosTheta) / 2.0f;
		if (m < 0) return f;
		float n2Sq = r2 - m;
		if (n2Sq <= 0) return f;
		float n2 = (float) Math.sqrt(n2Sq);
		float mR = (float) Math.sqrt(m);
		if (4.0f * (r - mR) / 3.0f <= n2 * 1e-06f) f = 0; // this case reduces to a simple line
		else
			f = 4.0f * (r - mR) / n2 / 3.0f;
		return f;
	}

	static void convertArc(PointF2 pFrom, PointF2 pTo,
						   SizeF2 radii,
						   float xAxisRotDegrees,
						   boolean largeArcFlag,
						   boolean sweepFlag,
						   PathSink sink) {
		// Out value: −1 for coincident end points, 0 for a straight line, otherwise the number of
		// curves in the returned list.
		int[] numCurves = {0};
		ArrayList bezierPts = ArcConverter.computeArcCurves(pFrom.getX(), pFrom.getY(),
				radii.getWidth(), radii.getHeight(), xAxisRotDegrees, largeArcFlag, sweepFlag,
				pTo.getX(), pTo.getY(),
				numCurves);

		// Even a zero-length arc adds one segment, from pFrom to itself.
		if (numCurves[0] == -1) {
			sink.addSegment(
					new LineSegment(new PointF2[]{pFrom, pFrom})
			);
			return;
		}

		if (numCurves[0] == 0) {
			sink.addSegment(
					new LineSegment(new PointF2[]{pFrom, pTo})
			);
			return;
		}

		// The list holds three points per curve. Each curve starts at pFrom or at the last point
		// of the previous curve.
		for (int k = 0; k < bezierPts.size(); k += 3) {
			sink.addSegment(
					new CurveSegment(
							k == 0 ? pFrom : (PointF2) bezierPts.get(k - 1),
							(PointF2) bezierPts.get(k),
							(PointF2) bezierPts.get(k + 1),
							(PointF2) bezierPts.get(k + 2))
			);
		}
	}


	/**
	 * Checks whether x is significant compared to the given squared distance;
	 * a significant negative x is set to zero.
	 */
	private static boolean clampNonNegative(float dist1sq, float errorBound, float[] x) {
		boolean error = (x[0] * x[0] > dist1sq * errorBound);
		if (error && x[0] < 0) x[0] = 0;

		return error;
	}

	/**
	 * Computes bezier points and important straight line control points for given arc.
	 */
	private static ArrayList computeArcCurves(float x0, float y0,
											  float rx, float ry,
											  float xAxisRotation,
											  boolean largeArcFlag,
											  boolean sweepFlag,
											  float x1, float y1,
											  int[] numCurves) {

		final float pi = 3.14159265358979f;

		final float mTDegToRad = pi / 180.0f;    // convert from degrees to radians

		final float distEpsilon = 0.000000000001f;       // allow some slop around a mid point

		numCurves[0] = -1;

		PointF2 temp;

		float x = (x1 - x0) / 2;
		float y = (y1 - y0) / 2;           // ( x, y ) is half the vector from the start to the end point

		float dist = x * x + y * y;                    // this will be zero for coincident points
		// For coincident end points, numCurves stays −1 and no list is returned.
		if (dist < distEpsilon) return null;

		float[] xx = new float[]{rx};
		float[] yy = new float[]{ry};
		// An insignificant radius gives a line here. A significant negative radius is clamped to 0
		// and then caught by the zero test below, so a negative radius also gives a line.
		boolean scaledRadius = !(clampNonNegative(dist, distEpsilon, xx) && clampNonNegative(dist, distEpsilon, yy));
		rx = xx[0];
		ry = yy[0];
		if (scaledRadius) {
			numCurves[0] = 0;                                // draw a straight line and do nothing else
			return null;
		}

		if (rx == 0 || ry == 0) {                        // One of the radius is zero
			numCurves[0] = 0;                            // draw a straight line and nothing else
			return null;
		}

		// Rotating by the negated axis angle lines the ellipse axes up with x and y.
		float thetaRad = -xAxisRotation * mTDegToRad;  // convert rotation to radians, and invert it
		float cosTheta = (float) Math.cos(thetaRad); // it just puts the xAxis horizontally
		float sinTheta = (float) Math.sin(thetaRad);

		// now rotate x, y by thetaRad by multiplying (x, y) by the rotation matrix

		temp = new PointF2(x * cosTheta - y * sinTheta,
				x * sinTheta + y * cosTheta);

		// (temp.x, temp.y) is the mid point rotated to the ellipse's coords.

		scaledRadius = false;

		// scale to the unit circle
		temp = new PointF2((float) (temp.getX() / rx), (float) (temp.getY() / ry));
		dist = temp.getX() * temp.getX() + temp.getY() * temp.getY();
		float cosPhi;                    // (cosPhi, sinPhi) is the offset from the chord mid point to the centre of the unit circle
		float sinPhi;
		// The chord is longer than the ellipse allows, so both radii grow by sqrt(dist) and the
		// chord becomes a diameter centred at its midpoint. For example, dist = 4 doubles both
		// radii.
		if (dist > 1.0f) {    // radii are too small so we must make them bigger
			float multiplier = (float) Math.sqrt(dist);
			rx *= multiplier;
			ry *= multiplier;
			cosPhi = 0.0f;
			sinPhi = 0.0f;
			temp =
					new PointF2((float) (temp.getX() / multiplier), (float) (temp.getY() / multiplier));
			scaledRadius = true;
		} else { // radii OK
			// On the unit circle, the centre lies sqrt(1 − dist) from the chord midpoint,
			// perpendicular to the chord. temp has length sqrt(dist), so scaling its perpendicular
			// by root gives that distance; the flags pick the side.
			float root = (float) Math.sqrt((1 - dist) / dist);
			if (largeArcFlag != sweepFlag) {
				cosPhi = -root * temp.getY();         // rotate temp by 90 degrees
				sinPhi = root * temp.getX();
			} else {
				cosPhi = root * temp.getY();         // rotate temp by -90 degrees
				sinPhi = -root * temp.getX();
			}
		}

		// Start and end points relative to the centre, both on the unit circle.
		PointF2 p0 =
				new PointF2(-temp.getX() - cosPhi, -temp.getY() - sinPhi);
		PointF2 p1 = new PointF2(temp.getX() - cosPhi, temp.getY() - sinPhi);

		Matrix2 mat = new Matrix2(cosTheta * rx,   // scale by radii of ellipse
				-sinTheta * rx,
				sinTheta * ry,
				cosTheta * ry,
				(x1 + x0) / 2,       // put ellipse that's fit one on midpoint of line:
				(y1 + y0) / 2);


		if (!scaledRadius)
			mat.translate(cosPhi, sinPhi, 1);     // it all starts off at the origin...

		float[] c = new float[]{0};
		float[] s = new float[]{0};
		computeAngles(p0, p1, largeArcFlag, sweepFlag, c, s, numCurves);
		cosTheta = c[0];
		sinTheta = s[0];

		int extraSegs = numCurves[0] - 1;
		float factor = bezierFactor(cosTheta, 1.0f);
		// A sweep in the negative direction reverses the tangent direction.
		if (!sweepFlag) factor = -factor;
		float mlineC = -factor * p0.getY(), mlineS = factor * p0.getX();

		ArrayList bezierPoints = new ArrayList();

		for (int k = 1; k <= extraSegs; ++k) {
			// compute a point a multiple of theta away and bezierfy it
			// this section rotates a point by sinTheta and cosTheta
			PointF2 next = new PointF2(p0.getX() * cosTheta - p0.getY() * sinTheta,
					p0.getX() * sinTheta + p0.getY() * cosTheta);

			float nextC = -factor * next.getY(), nextS = factor * next.getX();

			PointF2[] bz = new PointF2[3];

			bz[0] = new PointF2(p0.getX() + mlineC, p0.getY() + mlineS);     // bz1
			bz[1] = new PointF2(next.getX() - nextC, next.getY() - nextS);   // bz2
			bz[2] = new PointF2(next.getX(), next.getY());                   // this one lines up with theta
			mat.transform(bz);
			ListUtil.add(bezierPoints, bz[0]);
			ListUtil.add(bezierPoints, bz[1]);
			ListUtil.add(bezierPoints, bz[2]);
			p0 = next;
			mlineC = nextC;
			mlineS = nextS;
		}

		float nextCosC = -factor * p1.getY(), nextCosS = factor * p1.getX();

		PointF2[] bz = new PointF2[2];
		bz[0] = new PointF2(p0.getX() + mlineC, p0.getY() + mlineS);
		bz[1] = new PointF2(p1.getX() - nextCosC, p1.getY() - nextCosS);

		mat.transform(bz);
		ListUtil.add(bezierPoints, bz[0]);
		ListUtil.add(bezierPoints, bz[1]);
		// The last end point is the exact (x1, y1) rather than a transformed p1, so the path ends
		// precisely at pTo.
		ListUtil.add(bezierPoints, new PointF2(x1, y1));

		return bezierPoints;
	}
}
