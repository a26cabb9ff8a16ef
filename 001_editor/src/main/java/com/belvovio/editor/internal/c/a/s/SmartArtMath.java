/*
 * Static geometry helpers for shape layout: angle conversion and folding, line, segment and circle
 * intersection, nearest point on an ellipse, clipping to a rectangle and fitting a rectangle to a
 * ratio. No method keeps state between calls, and results beyond the return value go to element 0
 * of an array the caller passes in. fitShapeToArc chains findEllipseExtent and
 * computeRotatedBounds, lineCircleIntersection builds on lineIntersection and isPointOnSegment,
 * solveEllipseAngle reduces to solveQuarterArc and bisectSolve, and clipToRectangle relies on
 * computeOutcode using the same bit values as PointPositions.
 */
package com.belvovio.editor.internal.c.a.s;

class SmartArtMath
{
	/**
	 * bounds[0] must already hold an object, because the rotated bounds are copied into it;
	 * findEllipseExtent reads rotation as degrees.
	 */
	public static SizeD fitShapeToArc(SizeD innerSize, double rotation, EllipseBounds[] bounds)
	{
		SizeD ellipticalSize = findEllipseExtent(innerSize.getWidth(), innerSize.getHeight(), rotation).copy();
		// bounds of the ellipse extent after rotating it around its center
		EllipseBounds innerBounds = computeRotatedBounds(ellipticalSize.copy(), rotation);
		innerBounds.copyTo(bounds[0]);
		return ellipticalSize;
	}

	private static boolean nearlyEqual(double x, double y)
	{
		double delta = 0.001;
		return (x <= (y + delta)) && (x >= (y - delta));
	}

	private static SizeD findEllipseExtent(double a, double b, double angle)
	{
		SizeD ellipticalSheet = new SizeD();
		// map negative angles into the positive range
		if (angle < 0)
		{
			angle = 360 + angle;
		}

		// Java's % keeps the dividend's sign, which is why 360 is added above: -90 becomes 270 and
		// takes the swapped branch, and 450 becomes 90.
		angle = angle % 360;
		// Angles within 0.001 of a multiple of 90 skip the scan and return the sides as given or
		// swapped.
		if (nearlyEqual(angle, 0) || nearlyEqual(angle, 180))
		{
			ellipticalSheet = new SizeD(a, b);
		}
		else if (nearlyEqual(angle, 90) || nearlyEqual(angle, 270))
		{
			ellipticalSheet = new SizeD(b, a);
		}
		else
		{
			// Folded into about 0 to 90 degrees first, so the cosine and sine below are positive.
			angle = (normalizeRotation(angle) * (Math.PI / 180));
		    double iCosAlpha = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.cos(angle);
			double iSinAlpha = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.sin(angle);

		    // scan candidate rectangles step by step and keep the one with the largest area

			double l = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.max(a, b);
			double t = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.min(a, b);
		    // number of scan steps
		    double delta = 100D;
		    // There are 101 steps: tan falls from l to 0 while lan rises from 0 to l, so their sum
		    // stays l; l is the longer side and t the shorter.
		    for (int i = 0; i <= delta; ++i)
		    {
		        double tan = l * ((delta - i) / delta);
		        double lan = l - tan;

		        double q1 = lan / iCosAlpha;
		        double e1 = q1 * iSinAlpha;

		        double q2 = tan / iSinAlpha;
		        double e2 = q2 * iCosAlpha;

		        double y = e1 + e2 - t;
		        double yCos = y * iCosAlpha;
		        double x = t - e2 + yCos * iCosAlpha;
		        // If every step fails this test, the result is the size from the no-argument
		        // constructor; the strict comparison below keeps the first of equal areas.
		        if (!(y >= 0 && x <= t && x >= 0))
		            continue;

		        double ySin = y * iSinAlpha;
		        SizeD ptX = new SizeD();
				if (a < b)
				{
					ptX = new SizeD(q2 - yCos, q1 - ySin);
				}
				else
				{
					ptX = new SizeD(q1 - ySin, q2 - yCos);
				}

				if (ptX.getHeight() * ptX.getWidth() > ellipticalSheet.getWidth() * ellipticalSheet.getHeight())
					ptX.copyTo(ellipticalSheet);
		    }
		}
		return ellipticalSheet;
	}

	public static double distance(PointF2 p1, PointF2 p2)
	{
		double xMove = p2.getX() - p1.getX();
		double yMove = p2.getY() - p1.getY();
		return com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.sqrt((xMove * xMove) + (yMove * yMove));
	}

	/**
	 * p1 to p2 is a segment and p3 through p4 a ray from p3: t runs along the first and u along
	 * the second, both widened by 1e-7, with no upper limit on u. Returns 0 for near-parallel
	 * lines, 1 with the crossing, and -1 when the crossing falls outside, with a default point in
	 * both failure cases. For p1 (0,0), p2 (2,0), p3 (1,-1), p4 (1,1): d = -4, dt = du = -2, t = u
	 * = 0.5, result (1,0).
	 */
	public static int segmentIntersection(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4, PointF2[] result)
	{
		double eps = 1e-7;

		double d = ((p1.getX() - p2.getX()) * (p4.getY() - p3.getY())) - ((p1.getY() - p2.getY()) * (p4.getX() - p3.getX()));
		double dt = ((p1.getX() - p3.getX()) * (p4.getY() - p3.getY())) - ((p1.getY() - p3.getY()) * (p4.getX() - p3.getX()));
		double du = ((p1.getX() - p2.getX()) * (p1.getY() - p3.getY())) - ((p1.getY() - p2.getY()) * (p1.getX() - p3.getX()));

		if (com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(d) < eps)
		{
			result[0] = new PointF2();
			return 0;
		}

		double t = dt / d;
		double u = du / d;
		if (((-eps) <= t && t <= (1 + eps)) && ((-eps) <= u))
		{
			result[0] = new PointF2(p1.getX() + (t * (p2.getX() - p1.getX())), p1.getY() + (t * (p2.getY() - p1.getY())));
			return 1;
		}

		result[0] = new PointF2();
		return -1; // no intersection
	}

	/**
	 * Drops a perpendicular from origin onto the line through center and capPt, then steps from
	 * its foot back toward center by sqrt(radius² - distance²) to reach the circle crossing.
	 * Returns true only if that point lies on the segment from center to capPt; otherwise
	 * result[0] is reset to a default point.
	 */
	public static boolean lineCircleIntersection(PointF2 origin, double radius, PointF2 center, PointF2 capPt, PointF2[] result)
	{
		Vector toCenter = new Vector(capPt.getX() - center.getX(), capPt.getY() - center.getY());
		PointF2 intersection = new PointF2();
		PointF2[] pf2 = new PointF2[] {intersection};
		boolean isInside = lineIntersection(origin.copy(), new PointF2(origin.getX() + toCenter.perpendicular().getX(), origin.getY() + toCenter.perpendicular().getY()), center.copy(), capPt.copy(), pf2) > 0;
		// lineIntersection stores a new point in pf2[0], so it has to be copied back into
		// intersection; the call returns 0 only for a determinant under 1e-7 in size.
		pf2[0].copyTo(intersection);
		if (isInside)
		{
			double distance = distance(intersection.copy(), origin.copy());
			double dx = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.sqrt((radius * radius) - (distance * distance));
			Vector toInwards = toCenter.normalize().copy();
			result[0] = new PointF2((intersection.getX() - (toInwards.getX() * dx)), (intersection.getY() - (toInwards.getY() * dx)));
			if (isPointOnSegment(center.copy(), capPt.copy(), result[0].copy()))
			{
				return true;
			}
		}

		result[0] = new PointF2();
		return false; // no intersection
	}

	/**
	 * Intersects infinite lines with no range check on t: returns 1 with the point, or 0 with a
	 * default point when the determinant is under 1e-7; it never returns -1.
	 */
	public static int lineIntersection(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4, PointF2[] result)
	{
		double d = ((p1.getX() - p2.getX()) * (p4.getY() - p3.getY())) - ((p1.getY() - p2.getY()) * (p4.getX() - p3.getX()));
		double dt = ((p1.getX() - p3.getX()) * (p4.getY() - p3.getY())) - ((p1.getY() - p3.getY()) * (p4.getX() - p3.getX()));

		double eps = 1e-7;
		if (com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(d) < eps)
		{
			result[0] = new PointF2();
			return 0;
		}

		double t = dt / d;
		result[0] = new PointF2(p1.getX() + (t * (p2.getX() - p1.getX())), p1.getY() + (t * (p2.getY() - p1.getY())));
		return 1;
	}

	public static boolean isWithin(double value, double eps)
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(value) <= eps;
	}

	public static boolean isNear(PointF2 p1, PointF2 p2, double eps)
	{
		// The tolerance applies to each axis separately: (0,0) and (eps, eps) count as near
		// although they are eps times root two apart.
		return com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(p1.getX() - p2.getX()) <= eps && com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(p1.getY() - p2.getY()) <= eps;
	}

	/**
	 * Ends match within 1e-5 per axis; any other point needs a cross product within 1e-7 and must
	 * pass both dot checks. With start (0,0) and end (4,0), mid (2,0) gives dot2 -8 and passes,
	 * while (5,0) gives dot2 4 and fails. The cross limit is absolute, so longer segments allow
	 * less sideways offset.
	 */
	public static boolean isPointOnSegment(PointF2 startPt, PointF2 endPt, PointF2 midPt)
	{
		float eps = 0.00001f;

		// The start and end points count as lying on the segment
		if (isNear(startPt.copy(), midPt.copy(), eps))
		{
			return true;
		}

		if (isNear(endPt.copy(), midPt.copy(), eps))
		{
			return true;
		}

		PointF2 va = new PointF2((endPt.getX() - startPt.getX()), (endPt.getY() - startPt.getY()));
		PointF2 vb = new PointF2((midPt.getX() - startPt.getX()), (midPt.getY() - startPt.getY()));
		PointF2 vc = new PointF2((midPt.getX() - endPt.getX()), (midPt.getY() - endPt.getY()));

		double cross = (va.getX() * vb.getY()) - (vb.getX() * va.getY());

		double dot1 = (va.getX() * vb.getX()) + (va.getY() * vb.getY());
		double dot2 = (va.getX() * vc.getX()) + (va.getY() * vc.getY());

		if (isWithin(cross, 1e-7) && dot1 > -1e-7 && dot2 < 1e-7)
		{
			return true;
		}

		return false;
	}

	// Converts an angle from a scale of 127 units per full turn to degrees
	public static double fromSmartArtUnits(double smartArtvalue)
	{
		// 127 gives 360 and 31.75 gives 90; toSmartArtUnits reverses it.
		return (smartArtvalue * 360) / (127);
	}

	// Converts an angle in degrees to a scale of 127 units per full turn
	public static double toSmartArtUnits(double value)
	{
		return (value / 360) * 127;
	}

	public static double normalizeAngle(double value)
	{
		// % keeps the sign, so negatives get 360 added once: -30 gives 330, and 725 gives 5.
		double normalized = value % 360;

		if (normalized < 0)
		{
			normalized += 360;
		}

		return normalized;
	}

	/* Checks whether the absolute values of two numbers differ, i.e. the smaller one is below 0.9999 of the larger one. */
	public static boolean isNearlyParallel(double firstValue, double secondValue)
	{
		// Two zeros return false; a single zero gives ratio 0 and returns true. 1 and -1 give
		// ratio 1 and return false.
		if(firstValue == 0 && secondValue == 0) return false;
		firstValue = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(firstValue);
		secondValue = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(secondValue);
		return isNotAligned( com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.min(firstValue, secondValue) / com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.max(firstValue, secondValue));
	}

	public static boolean isNotAligned(double ratio)
	{
		return ratio < 0.9999;
	}

	/**
	 * For positive inputs, returns a width-to-height ratio equal to thickness, shrunk to fit
	 * aspectRatio wide by can high but never enlarged. Below 1 it starts from the full height,
	 * above 1 from the full width, and at 1 from a square on the smaller side. Thickness 2,
	 * aspectRatio 3, can 1: height 1.5, factor 1/1.5, result 2 by 1. A zero aspectRatio or can
	 * returns both inputs unchanged.
	 */
	public static SizeD fitAspectRatio(double thickness, double aspectRatio, double can)
	{
		if (aspectRatio == 0 || can == 0)
		{
			return new SizeD(aspectRatio, can);
		}

		double vanR = can;
		double vanW = aspectRatio;

		if (thickness < 1)
		{
			vanW = can * thickness;
		}
		else if (thickness == 1)
		{
			if (aspectRatio < can)
			{
				vanR = aspectRatio;
			}
			else
			{
				vanW = can;
			}
		}
		else
		{
			vanR = (aspectRatio / thickness);
		}

		double heap = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.min(1, (aspectRatio / vanW));
		double heapHeight = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.min(1, (can / vanR));
		vanR *= com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.min(heap, heapHeight);
		vanW *= com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.min(heap, heapHeight);
		return new SizeD(vanW, vanR);
	}

	public static boolean isVerticalShape(int shapeType)
	{
		return shapeType == 61 || shapeType == 15;
	}

	public static boolean isSecondShapeType(int shapeType)
	{
		return shapeType == 22 || shapeType == 27;
	}

	public static boolean isMidRangeType(int shapeType)
	{
		return shapeType >= 35 && shapeType <= 60;
	}

	/**
	 * Rotates the rectangle placed at the origin about its own center, so the bounds are relative
	 * to its unrotated top-left corner and may be negative; values are narrowed to float.
	 */
	private static EllipseBounds computeRotatedBounds(SizeD innerSize, double rotation)
	{
		// rotate the rectangle around its center and take the bounds of the result
		com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix rotateMatrix = new com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix();
		rotateMatrix.rotateAt((float)rotation, new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF((float)(innerSize.getWidth() / 2.0), (float)(innerSize.getHeight() / 2.0)));
		com.belvovio.editor.internal.c.a.s.internal.drawing.CmykColor innerRect = rotateMatrix.transform(new com.belvovio.editor.internal.c.a.s.internal.drawing.CmykColor(0.0F, 0.0F, (float)innerSize.getWidth(), (float)innerSize.getHeight())).getBounds();
		return new EllipseBounds(innerRect.getLeft(), innerRect.getTop(), innerRect.getRight(), innerRect.getBottom());
	}

	/**
	 * Above 270 the angle is mirrored (300 to 60), from 180 up to 270 it shifts down and gains
	 * 0.0001 (200 to 20.0001), above 90 it is mirrored (120 to 60), and otherwise it is unchanged.
	 */
	private static double normalizeRotation(double alpha)
	{
		if(alpha < 0)
		{
			alpha = 360 + alpha;
		}

		if (alpha > 270)
		{
			alpha = 360 - alpha;
		}
		else if (alpha >= 180)
		{
			alpha = alpha - 180;
			alpha += 0.0001;
		}
		else if (alpha > 90)
		{
			alpha = 180 - alpha;
		}

		return alpha;
	}

	/**
	 * Clips the segment from the bounds' center to pt and returns the moved pt, or pt itself when
	 * it is inside. With bounds (0,0) to (10,10), pt (20,5) becomes (10,5) and pt (5,-10) becomes
	 * (5,0); top is the smaller y.
	 */
	public static PointF2 clipToRectangle(EllipseBounds bounds, PointF2 pt)
	{
		// These values must match the literals in computeOutcode and the PointPositions values.
		int LEFT   = 1;
		int RIGHT  = 16;
		int BOTTOM = 256;
    	int TOP    = 4096;

		double x0 = bounds.getLeft();
		double y0 = bounds.getTop();
		double x1 = bounds.getRight();
		double y1 = bounds.getBottom();

		double cx = x0 + ((x1 - x0) / 2);
		double cy = y0 + ((y1 - y0) / 2);
		double x = pt.getX();
		double y = pt.getY();

		// Compute outcodes for the rectangle center and the given point
        int outcode0 = computeOutcode(bounds.copy(), cx, cy);
        int outcode1 = computeOutcode(bounds.copy(), x, y);

		// Continue while at least one point is outside and both points do not share an outside zone
		while ((outcode0 | outcode1) != 0 && (outcode0 & outcode1) == 0)
		{
			// calculate the line segment to clip
			// from an outside point to an intersection with clip edge
			double xi = 0;
			double yi = 0;
			// At least one endpoint is outside the clip rectangle; pick it.
			int outcodeOut = (outcode0 != 0) ? outcode0 : outcode1;

			// Now find the intersection point;
			// use formulas y = y0 + slope * (x - x0), x = x0 + (1 / slope) * (y - y0)
			if ((outcodeOut & TOP) == TOP)
			{
				// point is above the clip rectangle
				xi = cx + ((x - cx) * (y0 - cy) / (y - cy));
				// The division above is by y - cy, which is nonzero because the flagged end lies
				// past an edge while the center lies between the edges when left ≤ right and top ≤
				// bottom; the side cases divide by x - cx the same way. The center then starts
				// with outcode 0, so only the pt end moves.
				yi = y0;
			}
			else if ((outcodeOut & BOTTOM) == BOTTOM)
			{
				// point is below the clip rectangle
				xi = cx + ((x - cx) * (y1 - cy) / (y - cy));
				yi = y1;
			}
			else if ((outcodeOut & RIGHT) == RIGHT)
			{
				// point is to the right of clip rectangle
				yi = cy + ((y - cy) * (x1 - cx) / (x - cx));
				xi = x1;
			}
			else if ((outcodeOut & LEFT) == LEFT)
			{
				// point is to the left of clip rectangle
				yi = cy + ((y - cy) * (x0 - cx) / (x - cx));
				xi = x0;
			}

			// Now we move outside point to intersection point to clip
			// and get ready for next pass.
			if (outcodeOut == outcode0)
			{
				cx = xi;
				cy = yi;
				outcode0 = computeOutcode(bounds.copy(), cx, cy);
			}
			else
			{
				x = xi;
				y = yi;
				outcode1 = computeOutcode(bounds.copy(), x, y);
			}
		}

		return new PointF2(x, y);
	}

	// Returns the point at half the larger bounds dimension from the center, in the direction of pt
	public static PointF2 pointOnEllipseEdge(EllipseBounds innerBounds, PointF2 pt)
    {
        // Only the larger side is used: bounds 10 by 4 centered at (5,2) with pt (5,10) give
        // (5,7).
        double element = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.max(innerBounds.getWidth(), innerBounds.getHeight());
        double halfSize = element / 2;
		PointF2 center = innerBounds.getCenter().copy();
        Vector dir = PointF2.subtract(pt, center).copy();

        // A near-zero direction becomes a zero vector, so a pt at the center returns the center.
        if (isWithin(dir.getLength(), 0.000001))
        {
            dir = new Vector();
        }
        else
        {
            dir = Vector.multiply(dir.normalize(), halfSize);
        }

        dir = dir.copy();
        return new PointF2(center.getX() + dir.getX(), center.getY() + dir.getY());
    }

	public static boolean isInsideEllipse(EllipseBounds innerBounds, PointF2 pt)
    {
		double dx = pt.getX() - innerBounds.getCenter().getX();
        double dy = pt.getY() - innerBounds.getCenter().getY();

		return ((dx * dx) / (innerBounds.getWidth() * innerBounds.getWidth())) + ((dy * dy) / (innerBounds.getHeight() * innerBounds.getHeight())) <= 1.0;
    }

	public static final class PointPositions extends com.belvovio.editor.internal.dotnet.System2.EnumBase
	{
		static
		{
			// These are the same five values that computeOutcode combines by bitwise OR.
			com.belvovio.editor.internal.dotnet.System2.EnumBase.register(new com.belvovio.editor.internal.dotnet.System2.EnumBase.FlagsEnum(PointPositions.class, Integer.class) {{
				this.addConstant("Inside", 0L);
				this.addConstant("Left", 1L);
				this.addConstant("Right", 16L);
				this.addConstant("Bottom", 256L);
				this.addConstant("Top", 4096L);
			}});
		}


		private PointPositions()
		{}


		public static final int Inside = 0; // 0000
		public static final int Left = 1;   // 0001
		public static final int Right = 16;  // 0010
		public static final int Bottom = 256; // 0100
		public static final int Top = 4096;    // 1000
	}

	// Finds the nearest point on the ellipse to x1, stores it in intXy[0] and returns the distance to it
	public static double solveEllipseAngle(SizeD size, PointF2 x1, PointF2[] intXy)
    {
        // size acts as the semi-axes of an ellipse centered at (0,0); intXy[0] must already hold
        // an object, since the result is copied into it.
        double a = size.getWidth();
        double b = size.getHeight();
        double k1 = x1.getX();
        double z1 = x1.getY();

        // The axes are swapped so solveQuarterArc gets a ≥ b; the width < height test at the end
        // undoes the swap, and the signs are restored after the first-quadrant solve.
        if (b > a)
        {
            a = size.getHeight();
            b = size.getWidth();
            k1 = x1.getY();
            z1 = x1.getX();
        }

        double x = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(k1);
        double y = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(z1);

        double intx = 0, inty = 0;
		double[] px = new double[] {intx};
		double[] py = new double[] {inty};
        double distance = solveQuarterArc(a, b, x, y, px, py);
		intx = px[0];
		inty = py[0];

        //check quarter, to put new coordinates according to the right quarter
        if (k1 < 0)
        {
            intx = -intx;
        }

        if(z1 < 0)
        {
            inty = -inty;
        }

		PointF2 intery = size.getWidth() < size.getHeight() ? new PointF2(inty, intx) : new PointF2(intx, inty);
		intery.copyTo(intXy[0]);
        return distance;
    }

	/**
	 * Needs a ≥ b and cpX, cpY ≥ 0; writes the nearest point into the arrays and returns the
	 * distance. Off the axes it scales the point by a2/(t+a2) and 1/(t+1), with t from
	 * bisectSolve; on the y axis the answer is (0, b).
	 */
	private static double solveQuarterArc(double a, double b, double cpX, double cpY, double[] cpXyenX, double[] cpXyenY)
	{
		double u1, u2;
		if (cpY > 0)
		{
			if (cpX > 0)
			{
				double x1 = cpX / a;
				double y1 = cpY / b;
				double s = ((x1 * x1) + (y1 * y1) - 1);
				// s is 0 on the ellipse, negative inside and positive outside; a point on the
				// ellipse is its own answer.
				if (s != 0)
				{
					double a2 = square(a / b);

					// solve s(t) = (a2*x1/(t+a2))^2 + (y1/(t+1))^2 - 1 = 0 by bisection
					u1 = bisectSolve(a2, x1, y1, s);
					cpXyenX[0] = (a2 * cpX) / (u1 + a2);
					cpXyenY[0] = cpY / (u1 + 1);
					u2 = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.sqrt(square(cpXyenX[0] - cpX) + square(cpXyenY[0] - cpY));
				}
				else
				{
					u2 = 0;
					cpXyenX[0] = cpX;
					cpXyenY[0] = cpY;
				}
			}
			else
			{
				u2 = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(cpY - b);
				cpXyenX[0] = 0;
				cpXyenY[0] = b;
			}
		}
		else
		{
			// The point leaves the x axis only while a·cpX < a² - b². For a 5, b 3 and cpX 2: 10 <
			// 16, T is 0.625, the point is about (3.125, 2.342) and the distance about 2.598. cpX
			// 4 gives 20, so the answer is (5,0) at distance 1. Equal axes always take the vertex.
			if (((a * cpX) < (square(a) - square(b))))
			{
				double T = ((a * cpX) / (square(a) - square(b)));
				cpXyenX[0] = a * T;
				cpXyenY[0] = b * com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.sqrt(1 - T * T);
				u2 = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.sqrt(square(cpXyenX[0] - cpX) + square(cpXyenY[0]));
			}
			else
			{
				u2 = com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.abs(cpX - a);
				cpXyenX[0] = a;
				cpXyenY[0] = 0;
			}

		}
		return u2;
	}

    // Returns the square of the argument
	private static double square(double number)
    {
        return number * number;
    }

    /**
     * Brackets t between y1 - 1 and either 0 (inside) or hypot(a2·x1, y1) - 1 (outside), then
     * halves the bracket at most 10 times, so it shrinks by at most 1024 and the result is
     * approximate. A positive value moves the lower end up; the loop stops early when the midpoint
     * stops moving or hits the root.
     */
    private static double bisectSolve(double a2, double x1, double y1, double s)
    {
        // max number of iteration
        int n = 10;
        double floorX = a2 * x1;
        double floorValue = y1 - 1;
        double powerValue = 0;
        if(s < 0)
        {
            powerValue = 0;
        }
        else
        {
            powerValue = hypot(floorX, y1) - 1;
        }

        // Bisection on [floorValue, powerValue] for the root of s(t)
        double midValue = 0;

        for(int i = 0; i < n; ++i)
        {
            midValue = (floorValue + powerValue) / 2;

            if( midValue == floorValue || midValue == powerValue)
            {
                break;
            }
            else
            {
                double sx = (square(floorX / (midValue + a2))) + (square(y1 / (midValue + 1))) - 1;
                if(sx > 0)
                {
                    floorValue = midValue;
                }
                else if(sx < 0)
                {
                    powerValue = midValue;
                }
                else
                {
                    break;
                }
            }
        }
        return midValue;
    }

    private static double hypot(double cpX, double yenY) {
        return com.belvovio.editor.internal.c.a.s.ms.System.MathUtil.sqrt((cpX * cpX) + (yenY * yenY));
    }

	private static int computeOutcode(EllipseBounds innerBounds, double pxoX, double pxoY)
    {
        // Points on an edge get no bit, so a point clipped onto an edge ends the clip loop; corner
        // regions carry two bits, such as 1 | 0x1000 for above-left.
        int code = 0; // initialised as being inside of clip window
		double x0 = innerBounds.getLeft();
        double x1 = innerBounds.getRight();
        double y0 = innerBounds.getTop();
        double y1 = innerBounds.getBottom();

		if (pxoX < x0) // to the left of clip window
        {
            code |= 1;
        }
        else if (pxoX > x1) // to the right of clip window
        {
            code |= 16;
        }

		if (pxoY < y0) // above the clip window
        {
            code |= 0x1000;
        }
        else if (pxoY > y1) // below the clip window
        {
            code |= 0x100;
        }

		return code;
    }
}
