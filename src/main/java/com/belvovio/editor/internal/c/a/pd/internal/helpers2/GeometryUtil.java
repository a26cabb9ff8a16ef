/*
 * Plane geometry helpers on PointF2: Euclidean distance, the angle at a vertex, and the
 * circumcenter of a triangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.helpers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

public class GeometryUtil {

	private GeometryUtil() {
	}

	public static double distance(PointF2 p1, PointF2 p2) {
		return Math.sqrt(Math.pow(p2.getX() - p1.getX(), 2) + Math.pow(p2.getY() - p1.getY(), 2));
	}

	public static double angle(PointF2 a, PointF2 b, PointF2 c) {
		double aLen = distance(a.copy(), b.copy());
		double bLen = distance(b.copy(), c.copy());
		// Law of cosines: the quotient is the negated cosine of the angle at b, so 180 minus its
		// arccosine in degrees is that angle. For a (1,0), b (0,0), c (0,1) the quotient is 0 and
		// the result is 90. If a or c equals b, the quotient is 0/0 and the result is NaN.
		double cAngle = 180 - Math.acos((Math.pow(distance(a.copy(), c.copy()), 2) - Math.pow(aLen, 2) - Math.pow(bLen, 2)) / (2 * aLen * bLen))
				* 180 / Math.PI;
		return cAngle;
	}

	public static PointF2 circumcenter(PointF2 p1, PointF2 p2, PointF2 p3) {
		// Closed-form circumcenter computed in double and narrowed to float; for (0,0), (2,0),
		// (0,2), x is -8/-8 and y is 8/8, giving (1,1). Collinear points make both divisors zero.
		float x = (float) ((p1.getX() * p1.getX() * (p3.getY() - p2.getY()) + p2.getY()
				* (p3.getX() * p3.getX() + p1.getY() * (p2.getY() - p1.getY()) + p3.getY() * (p3.getY() - p2.getY())) + p1.getY()
				* (p3.getY() * (p1.getY() - p3.getY()) + p2.getX() * p2.getX() - p3.getX() * p3.getX()) - p3.getY() * (p2.getX() * p2.getX()))
				/ (2.0 * ((p1.getX() - p3.getX()) * (p3.getY() - p2.getY()) + (p2.getX() - p3.getX()) * (p1.getY() - p3.getY()))));
		float y = (float) ((p3.getX() * (p1.getY() * p1.getY() - p2.getX() * p2.getX() - p2.getY() * p2.getY()) + p2.getX()
				* (p3.getX() * p3.getX() + p3.getY() * p3.getY() - p1.getY() * p1.getY()) + p1.getX() * p1.getX() * (p3.getX() - p2.getX()) + p1.getX()
				* (p2.getX() * p2.getX() - p3.getX() * p3.getX() + p2.getY() * p2.getY() - p3.getY() * p3.getY()))
				/ (2.0 * (p2.getX() * (p3.getY() - p1.getY()) + p1.getX() * (p2.getY() - p3.getY()) + p3.getX() * (p1.getY() - p2.getY()))));
		return new PointF2(x, y);
	}
}
