package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.matrix.Matrix4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Provides methods for modifying anchor points
 */
public final class PointMath
{
	// Cannot instantiate PointMath
	private PointMath()
	{
	}
	
	/**
	 * Converts a point to an standard/integral point.
	 * 
	 * @param p point to convert
	 * @param precision precision to use with this operation:
	 * <li> 0, round to 3 decimals
     * <li> 1, round to 6 decimals
     * <li> 2, no rounding
	 * @return converted point
	 */
	public static Point3D toPoint(PointF2 p, int precision)
	{
		// A 2D point gets z = 0.
		return roundPoint(p.getX(), p.getY(), 0d, precision);
	}

	/**
	 * Converts a point to an standard/integral point.
	 * 
	 * @param p point to convert
	 * @param precision precision to use with this operation:
	 * <li> 0, round to 3 decimals
     * <li> 1, round to 6 decimals
     * <li> 2, no rounding
	 * @return converted point
	 */
	public static Point3D toPoint(Matrix2 p, int precision)
	{
		// Only rounding and the y negation apply, because no transforms are passed.
		return transformPoint(p, null, null, precision);
	}	
	/**
	 * Converts a point to an standard/integral point.
	 * 
	 * @param pt point to translate
	 * @param transform transform to apply to the point
	 * @param rotOrigin rotOrigin matrix to apply to the point
	 * @param precision precision to use with this operation:
	 * <li> 0, round to 3 decimals
     * <li> 1, round to 6 decimals
     * <li> 2, no rounding
	 * @return transformed point
	 */
	public static Point3D transformPoint(Matrix2 pt, Matrix4 transform, Matrix4 rotOrigin, int precision)
	{
		// Rotation happens before the origin transform. Either matrix may be null to skip it.
		if (rotOrigin != null) pt.applyTransform(rotOrigin);
		if (transform != null) pt.applyOrigin(transform);
		return roundPoint(pt.getX(), pt.getY(), pt.getZ(), precision);
	}

	/**
	 * Rotates a point anti-clockwise around an origin.
	 * <b>Note</b> - in most coordinate systems, x to the right and y down,
	 * this method is actually clockwise.
	 * 
	 * @param p point to rotate
	 * @param angle angle of rotation
	 * @param origin point to rotate around
	 * @param isDegrees whether the angle is given in degrees
	 * @return rotated point
	 */
	public static Point3D rotatePoint(Point3D p, double angle, Point3D origin, 
		boolean isDegrees)
	{
		if (isDegrees) angle = GeometryUtils.degreesToRadians(angle);
		return rotatePoint(p, ExtendedMath.sin(angle), ExtendedMath.cos(angle), origin);
	}

	/**
	 * Rotates a point anti-clockwise around an origin.
	 * <b>Note</b> - in most coordinate systems, x to the right and y down,
	 * this method is actually clockwise.
	 * 
	 * @param p point to rotate
	 * @param sinTheta sin of the angle of rotation
	 * @param cosTheta cos of the angle of rotation
	 * @param origin point to rotate around
	 * @return rotated point
	 */
	public static Point3D rotatePoint(Point3D p, double sinTheta, double cosTheta, Point3D origin)
	{
		return rotatePoint(p.getX(), p.getY(), sinTheta, cosTheta, origin);
	}

	/**
	 * Rotates a point anti-clockwise around an origin.
	 * <b>Note</b> - in most coordinate systems, x to the right and y down,
	 * this method is actually clockwise.
	 * 
	 * @param x x coordinate of the point to rotate
	 * @param y y coordinate of the point to rotate
	 * @param sinTheta sin of the angle of rotation
	 * @param cosTheta cos of the angle of rotation
	 * @param origin point to rotate around
	 * @return rotated point
	 */
	public static Point3D rotatePoint(double x, double y, double sinTheta, 
		double cosTheta, Point3D origin)
	{
		return rotatePoint(x, y, sinTheta, cosTheta, origin.getX(), origin.getY());
	}

	/**
	 * Rotates a point anti-clockwise around an origin.
	 * <b>Note</b> - in most coordinate systems, x to the right and y down,
	 * this method is actually clockwise.
	 * 
	 * @param x x coordinate of the point to rotate
	 * @param y y coordinate of the point to rotate
	 * @param sinTheta sin of the angle of rotation
	 * @param cosTheta cos of the angle of rotation
	 * @param centerX x coordinate of the point to rotate around
	 * @param centerY y coordinate of the point to rotate around
	 * @return rotated point
	 */
	public static Point3D rotatePoint(double x, double y, double sinTheta, 
		double cosTheta, double centerX, double centerY)
	{
		Point3D p = new Point3D();
        // Standard rotation about (centerX, centerY). Example: (1, 0) about (0, 0) with sin 1 and
        // cos 0 gives (0, 1).
        p.setX((cosTheta*(x - centerX)) - (sinTheta*(y - centerY)) + centerX);
        p.setY((sinTheta*(x - centerX)) + (cosTheta*(y - centerY)) + centerY);
        // Rotation
        // M = [ cos(angle) sin(angle) ]
        // [-sin(angle) cos(angle) ]
        // X' = XM
		return p;
	}
	/**
	 * Converts a set of points to a subset which represent the original
	 * points.
	 * 
	 * @param points points to thin/convert
	 * @return converted points
	 */
	public static ObjectList<Point3D> thinPoints(ObjectList<Point3D> points)
	{
		// Step distance between saved points during the thinning process
		int step = 1;
		// Later thresholds override earlier ones. Example: 100 points gives step 8.
		if (points.size() > 5) step = 2;
		if (points.size() > 10) step = 4;
		if (points.size() > 45) step = 6;
		if (points.size() > 90) step = 8;
		if (points.size() > 180) step = 10;
		
		ObjectList<Point3D> newPoints = new ObjectList<Point3D>();
		int count = 0;
		// Keeps the first point and every step-th point after it.
		while (count < points.size())
		{
			newPoints.addItem(points.get_Item(count));
			count += step;
		}
		// The last point is appended unless it was already kept. Example: 100 points with step 8
		// keeps indices 0 to 96, then adds 99. An empty list gives -1 on both sides, so the result
		// stays empty.
		if ((count - step) != (points.size() - 1))
		{
			newPoints.addItem(points.get_Item(points.size() - 1));
		}
		return newPoints;
	}

	/**
	 * Every result has y negated. Any precision other than 0 or 2 rounds to 6 decimals.
	 */
	private static Point3D roundPoint(double x, double y, double z, 
		int precision)
	{
		if (precision != 2)
		{
			int prec = (precision == 0) ? 3 : 6;
			x = ExtendedMath.round(x, prec);
			y = ExtendedMath.round(y, prec);
			z = ExtendedMath.round(z, prec);
		}
		// y is negated
		return new Point3D(x, -y, z);
	}
	
	/**
	 * Returns the minimum and maximum values in each dimension
	 * @param points The points to search for bounds
	 * @return {x1, y1, x2, y2}
	 */
	public static double[] getBounds(Point3D[] points)
	{	
		 // Bounds start inverted, so an empty array returns min greater than max.
		 double minX = (double)Float.MAX_VALUE;
		 double maxX = -(double)Float.MAX_VALUE;
		 double minY = (double)Float.MAX_VALUE;
		 double maxY = -(double)Float.MAX_VALUE;
		 for(Point3D p : points)
		 {
			minX = ExtendedMath.min(minX, p.getX());
			maxX = ExtendedMath.max(maxX, p.getX());
			minY = ExtendedMath.min(minY, p.getY());
			maxY = ExtendedMath.max(maxY, p.getY());
		 }
		 // The order is x1, y1, x2, y2.
		 return new double[] { minX, minY, maxX, maxY };
	}
}
