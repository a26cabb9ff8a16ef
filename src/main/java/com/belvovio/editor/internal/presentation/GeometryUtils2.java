package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

class GeometryUtils2
{
    
	public static PointF2 translate(PointF2 pt, float dx, float dy) 
	{ 
		// With both offsets zero the same instance is returned, not a new point.
		return (dx == 0.0f && dy == 0.0f) ? pt : new PointF2(pt.getX() + dx, pt.getY() + dy); 
	}

    /// <summary>
    /// Return |True| when any edge of tnor is offset from the matching edge
    /// of target. dx receives the left/right offset and dy the top/bottom
    /// offset of tnor relative to target.
    /// </summary>
    public static boolean computeOverlap(final RectangleF2 tnor, final RectangleF2 target, float[] dx, float[] dy) 
    {
    	// Outputs are reset first, so zero means nothing recorded. Only a positive left/top or
    	// negative right/bottom difference is kept.
    	dy[0] = 0;
    	dx[0] = 0;
    	float dleft = tnor.getLeft() - target.getLeft();
    	if (dleft > 0) 
    	{
    		dx[0] = dleft;
    	}
    	// A negative right offset overwrites a positive left one. For example, tnor left 10 and
    	// right 50 against target left 4 and right 60 gives dx -10, not 6.
    	float dright = tnor.getRight() - target.getRight();
    	if (dright < 0) 
    	{
    		dx[0] = dright;
    	}
    	float dtop = tnor.getTop() - target.getTop();
    	if (dtop > 0) 
    	{
    		dy[0] = dtop;
    	}
    	float dbot = tnor.getBottom() - target.getBottom();
    	if (dbot < 0) 
    	{
    		dy[0] = dbot;
    	}
    	return (dx[0] != 0 || dy[0] != 0);
    }

    /// <summary>
    /// Returns the point at the specified *angle* (in degrees) and *distance*
    /// from *pt*.
    /// </summary>
    public static PointF2 pointAtAngle(double angle, double distance, PointF2 pt) 
    {
    	// Degrees to radians, reduced modulo 2π. For example, 450° gives 7.854 rad, reduced to
    	// 1.571 (90°). A negative angle stays negative, which sin and cos accept.
    	angle = angle * 0.0174532925199432957d % 6.283185307179586d;
    	double x = distance * MathHelper.cos(angle) + pt.getX();
    	double y = distance * MathHelper.sin(angle) + pt.getY();
    	return new PointF2((float)x, (float)y);
    }

    /**
     * Each array holds one running value updated in place, so the caller must seed all four before
     * the first call.
     */
    public static void expandBounds(PointF2 pt, float[] l, float[] t, float[] r, float[] b) 
    {
    	l[0] = MathHelper.min(l[0], pt.getX());
    	r[0] = MathHelper.max(r[0], pt.getX());
    	t[0] = MathHelper.min(t[0], pt.getY());
    	b[0] = MathHelper.max(b[0], pt.getY());
    }

    public static boolean segmentIntersectsCircle(PointF2 start, PointF2 end, PointF2 pt, double radius) 
    {
    	///
    	/// Assume line in parametric form: (x,y) = (mu*u.x + start.x, mu*u.y +
    	/// start.y), where mu is scalar parameter and u is a direction vector.
    	///
    	/// Then parametric form of circle where vec is vector from center to
    	/// point on circle: (x-center.x)^2 + (y-center.y)^2 = r^2
    	/// vec^2 = r^2
    	/// 
    	/// Substituting line into circle we get: (mu*u + start - center)^2 = r^2
    	/// u^2*mu^2 + 2*mu*u*vec + vec^2 - r^2 = 0
    	///
    	/// From this we get the quadratic roots:
    	/// mu = (-b +/- sqrt(b^2-4*a*c))/2*a, where
    	/// a = u^2
    	/// b = 2*u*vec
    	/// c = vec^2 - r^2
    	/// u is direction vector (end - start), vec = start - center
    	///
    	/// if 0 <= mu <= 1 then intersection point is between start and end
    	///
    	Vector2D u = new Vector2D(end.getX() - start.getX(), end.getY() - start.getY());
    	Vector2D vec = new Vector2D(start.getX() - pt.getX(), start.getY() - pt.getY());
    	// When start equals end, a is 0, both roots become NaN and the method returns false.
    	double a = u.dot(u.copy()); // a = u^2
    	double b = 2 * vec.dot(u.copy()); // b = 2*u*vec
    	double c = vec.dot(vec.copy()) - (radius * radius); // c = vec^2 - r^2
    	double radicand = b * b - 4 * a * c; // b^2 - 4*a*c
    	if (radicand < 0)
    	{
    		// discriminant is less than 0 so no intersection
    		return false;
    	}

		double sqrt = MathHelper
				.sqrt(radicand);
		double mu1 = (-b - sqrt) / (2 * a);
    	double mu2 = (-b + sqrt) / (2 * a);
    	// A segment lying wholly inside the circle has one root below 0 and one above 1, so it
    	// yields false.
    	if (0 <= mu1 && mu1 <= 1)
    	{
    		return true;
    	}
    	if (0 <= mu2 && mu2 <= 1)
		{
			return true;
		}

		return false;
    }

    /// <summary>
    /// Return a rectangle having an area that incorporates the
    /// areas of all the rectangles in *rects*.
    /// </summary>
    public static RectangleF2 union(RectangleF2[] rects) 
    {
    	// An empty array gives RectangleF2.empty, and a single rectangle is returned as the same
    	// instance.
    	if (rects.length == 0)
    	{
    		return RectangleF2.empty;
    	}
    	if (rects.length == 1)
    	{
    		return rects[0];
    	}
    	RectangleF2 firstRect = rects[0].copyRect();
    	float left = firstRect.getLeft();
    	float right = firstRect.getRight();
    	float top = firstRect.getTop();
    	float bottom = firstRect.getBottom();
    	for (int i = 1; i < rects.length; i++)
    	{
    		RectangleF2 rect = rects[i].copyRect();
    		left = MathHelper
					.min(rect.getLeft(), left);
			right = MathHelper
					.max(rect.getRight(), right);
			top = MathHelper
					.min(rect.getTop(), top);
			bottom = MathHelper
					.max(rect.getBottom(), bottom);
    	}
    	// Size comes from the extreme edges. For example, (0,0,10,10) and (5,5,10,10) give
    	// (0,0,15,15).
    	return new RectangleF2(left, top, right - left, bottom - top);
    }

    /// <summary>
    /// Builds a rectangle from pt and the given size and returns its
    /// intersection point with *outer*.
    /// </summary>
    public static PointF2 rectEdgePoint(PointF2 pt, float width, float height, RectangleF2 outer) 
    {
    	RectangleF2 tnor = new RectangleF2(pt.getX(), pt.getY(), width, height);
    	return intersectionPoint(tnor, outer.copyRect());
    }

    /// <summary>
    /// Return the location of tnor moved by the edge offsets of target
    /// relative to tnor, or the unmoved location when no move applies.
    /// </summary>
    public static PointF2 intersectionPoint(RectangleF2 tnor,
			RectangleF2 target) 
    { 
    	PointF2 intersection = new PointF2(tnor.getX(), tnor.getY()); 
    	float dx = 0; 
    	float dy = 0; 
		// Single-element arrays serve as out parameters for computeOverlap.
		float[] dxout = new float[] { dx }; 
		float[] dyout = new float[] { dy };
		// Arguments are swapped here, so offsets are target's edges relative to tnor. A dx-only
		// offset moves the point only when the rectangles overlap on both axes; any nonzero dy
		// moves it.
		boolean noMove = !(computeOverlap(target.copyRect(), tnor.copyRect(), dxout, dyout)
				&& (dxout[0] == 0 || dyout[0] != 0 || !(target.getLeft() > tnor.getRight()) && !(target.getRight() < tnor.getLeft()))
				&& (dyout[0] != 0 || dxout[0] == 0 || !(target.getTop() > tnor.getBottom()) && !(target.getBottom() < tnor.getTop()))); 
		dx = dxout[0];
		dy = dyout[0];
		if (noMove) 
		{ 
			return intersection; 
		} 
		return GeometryUtils2.translate(intersection.copy(), dx, dy); 
    }

    public static PointF2[] sampleBezier(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) 
    {
    	///
    	/// Build control points for the curve from p2 to p3 and sample it
    	/// at 11 evenly spaced parameter values
    	///
    	final double chrdA = distance(p2.copy(), p3.copy());
    	// Chords from p1 to p3 and from p2 to p4 are measured against half the p2–p3 chord to pick
    	// how far control points sit from the ends.
    	final double chrdProd1 = distance(p1.copy(), p3.copy());
    	final double chrdProd2 = distance(p2.copy(), p4.copy());

    	PointF2 ca = p2.copy();
		PointF2 cb = new PointF2();
		PointF2 cc = new PointF2();
		PointF2 cd = new PointF2();

		// With both neighbour chords short, control points use a fixed fraction of each arm: 1/6
		// when aligned, else 1/3.
		if (chrdProd1 / 6 < chrdA / 2 && chrdProd2 / 6 < chrdA / 2) 
		{
			float chrdfctra;
			if (PointF2.equalValues(p1, p2)) 
			{ 
				chrdfctra = 1f / 6f; 
			}
			else 
			{ 
				chrdfctra = 1f / 3f; 
			}
			float chrdfctrb;
			if (PointF2.equalValues(p3, p4)) 
			{ 
				chrdfctrb = 1f / 6f; 
			}
			else 
			{ 
				chrdfctrb = 1f / 3f; 
			}

			PointF2 arm1 = subtract(p3.copy(), p1.copy());
			PointF2 mult1 = scale(arm1.copy(), chrdfctra);
			PointF2 sample1 = add(p2.copy(), mult1.copy());
			sample1.copyTo(cb);

			PointF2 arm2 = subtract(p2.copy(), p4.copy());
			PointF2 mult2 = scale(arm2.copy(), chrdfctrb);
			PointF2 sample = add(p3.copy(), mult2.copy());
			sample.copyTo(cc);

		}
		else if (chrdProd1 / 6 >= chrdA / 2 && chrdProd2 / 6 >= chrdA / 2) 
		{
			// Each arm is scaled to length chrdA/2. For example, chrdA 10 and chrdProd1 40 give
			// 0.125, placing cb 5 units from p2. Zero guards avoid division when points coincide.
			float chrdfctra = chrdProd1 == 0.0d ? 0.0f : (float)(chrdA / 2 / chrdProd1);

			PointF2 mult1 = scale(subtract(p3.copy(), p1.copy()).copy(), chrdfctra);
			PointF2 sample1 = add(p2.copy(), mult1.copy());
			sample1.copyTo(cb);

			float chrdfctrb = chrdProd2 == 0.0d ? 0.0f : (float) (chrdA / 2 / chrdProd2);

			PointF2 mult2 = scale(subtract(p2.copy(), p4.copy()).copy(), chrdfctrb);
			PointF2 sample = add(p3.copy(), mult2.copy());
			sample.copyTo(cc);

		}
		else if (chrdProd1 / 6 >= chrdA / 2) 
		{
			// then chrdProd2/6 < chrdA/2

			float chrdfctra = chrdProd1 == 0.0d ? 0.0f : (float)(chrdA / 2 / chrdProd1);

			PointF2 mult1 = scale(subtract(p3.copy(), p1.copy()).copy(), chrdfctra);
			PointF2 sample1 = add(p2.copy(), mult1.copy());
			sample1.copyTo(cb);

			// The factor reduces to chrdA/2/chrdProd1, so the shorter arm is scaled by the longer
			// chord and stays under chrdA/2.
			float chrdfctrb = chrdProd1 == 0.0d  || chrdProd2 == 0 ? 0.0f
					: (float)((chrdA / 2 / chrdProd2) * (chrdProd2 / chrdProd1));

			PointF2 mult2 = scale(subtract(p2.copy(), p4.copy()).copy(),  chrdfctrb);
			PointF2 sample = add(p3.copy(), mult2.copy());
			sample.copyTo(cc);

		}
		else 
		{
			// then chrdProd2/6 >= chrdA/2 and chrdProd1/6 < chrdA/2

			float chrdfctra = chrdProd2 == 0.0d || chrdProd1 == 0 ? 0.0f
					: (float) ((chrdA / 2 / chrdProd1) * (chrdProd1 / chrdProd2));

			PointF2 mult1 = scale(subtract(p3.copy(), p1.copy()).copy(), chrdfctra);
			PointF2 sample1 = add(p2.copy(), mult1.copy());
			sample1.copyTo(cb);

			float chrdfctrb = chrdProd2 == 0.0d ? 0.0f : (float)(chrdA / 2 / chrdProd2);

			PointF2 mult2 = scale(subtract(p2.copy(), p4.copy()).copy(), chrdfctrb);
			PointF2 sample = add(p3.copy(), mult2.copy());
			sample.copyTo(cc);

		}

		p3.copyTo(cd);

    	// Eleven samples at t = 0, 0.1 … 1, so pts[0] is p2 and pts[10] is p3. copyTo writes into
    	// existing elements, so every slot must already hold a point.
    	PointF2 pts[] = (PointF2[])ArrayHelper2.toArray(ArrayHelper2.newArray(TypeHelper.getTypeInfo(PointF2.class), 11));
    			
    	
		for (int i = 0; i <= 10; i++)
		{
			GeometryUtils2.cubicBezierPoint(ca.copy(), cb.copy(), cc.copy(), cd.copy(), (float)i / (float)10).copyTo(pts[i]);
		}

		return pts;
    }

    private static PointF2 cubicBezierPoint(PointF2 p0, PointF2 p1, PointF2 p2, PointF2 p3, float pathParam) 
	{
    	float inverseParam = 1f - pathParam;
		// Bernstein weights sum to 1. At t = 0.5 they are 0.125, 0.375, 0.375 and 0.125.
		float B0 = (float) MathHelper
				.pow(inverseParam, 3.0);
		float B1 = 3 * pathParam * inverseParam * inverseParam;
		float B2 = 3 * pathParam * pathParam * inverseParam;
		float B3 = (float) MathHelper.pow(pathParam, 3.0);
    	float xnew = B0*p0.getX() + B1*p1.getX() + B2*p2.getX() + B3*p3.getX();
    	float ynew = B0*p0.getY() + B1*p1.getY() + B2*p2.getY() + B3*p3.getY();
    	return new PointF2(xnew, ynew);
	}

    private static PointF2 add(PointF2 pt1, PointF2 pt2) 
    { 
    	return new PointF2(pt1.getX() + pt2.getX(), pt1.getY() + pt2.getY()); 
	}

	private static PointF2 subtract(PointF2 pt1, PointF2 pt2) 
	{ 
		return new PointF2(pt1.getX() - pt2.getX(), pt1.getY() - pt2.getY()); 
	}

	private static PointF2 scale(PointF2 pt, float factor) 
	{ 
		return new PointF2(pt.getX() * factor, pt.getY() * factor); 
	}

	private static double distance(PointF2 pt1, PointF2 pt2) 
	{
		return MathHelper.sqrt(MathHelper.pow(pt1.getX() - pt2.getX(), 2.0) + MathHelper.pow(pt1.getY() - pt2.getY(), 2.0)); 
	}
}
