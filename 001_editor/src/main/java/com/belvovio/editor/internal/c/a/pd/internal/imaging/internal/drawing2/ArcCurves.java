package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.matrix.Matrix4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Arc curve calculations
 */
public final class ArcCurves
{
	// Cannot instantiate ArcCurves
	private ArcCurves()
	{
	}

	/**
	 * Creates a approximating arc
	 * 
	 * @param radX width of the arc
	 * @param radY height of the arc
	 * @param startPoint starting point of the arc
	 * @param angleDegrees extent of the arc
	 * @param startAngle start angle
	 * @param axisAngle rotation of the arc around the Z axis
	 * @param precision sampling precision of the arc
	 * @return anchor points for the arc
	 */
	public static Matrix2[] createArcs(float radX, float radY, Matrix2 startPoint, 
		float angleDegrees, float startAngle, float axisAngle, 
		int precision)
	{
		// define u & v, the ellipse basis vectors
		// u = {1, 0, 0, 1}
		// v = {0, 0, 1, 1}
		return createArcsWithBasis(radX, radY, startPoint, 
			new Matrix2(1D, 0D, 0D, 1D), 
			new Matrix2(0D, 0D, 1D, 1D), 
			angleDegrees, startAngle, axisAngle, precision);
	}
	
	/**
	 * Samples an elliptical arc of angleDegrees around startPoint, the centre. The last anchor
	 * always lies exactly at startAngle + angleDegrees.
	 */
	public static Matrix2[] createArcsWithBasis(float radX, float radY, Matrix2 startPoint, 
		Matrix2 basisU, Matrix2 basisV, 
		float angleDegrees, float startAngle, float axisAngle, 
		int precision)
	{
		// A zero extent returns an empty array. This also keeps stepAngle away from 10f/0, whose
		// infinite step would make the array length NaN.
		if (angleDegrees == 0.0f) return new Matrix2[0];
		// A fractional extent gets one extra slot, so the sampled span still reaches the exact end
		// angle.
		boolean fractional = angleDegrees % 1f != 0f;
		// A negative extent walks backwards from startAngle.
		int winding = (angleDegrees < 0.0f) ? -1 : 1;
		
		// determines how many points to sample the arc at (samples per degree)
		float step = stepAngle(angleDegrees, precision);
		// Example: 90 degrees at a precision other than 0 or 1 gives step 1, so 90 anchors. At
		// precision 0, step is 0.1, so 9 anchors spaced 10 degrees apart.
		Matrix2[] anchors = new Matrix2[TypeHelper.toInt(ExtendedMath.abs(angleDegrees)*step + (fractional ? 1 : 0))]; 
		
		// The translation is applied after rotOrigin, so axisAngle turns the arc about startPoint
		// rather than about the world origin.
		Matrix4 translation = Matrix4.translation(startPoint.getX(), startPoint.getY(), startPoint.getZ());
		Matrix4 rotOrigin = Matrix4.rotationZ(axisAngle);
		// The loop stops one slot short. The final slot is written separately at the exact end
		// angle, so i/step rounding never leaves the arc short.
		for (int i = 0; i < anchors.length - 1; i++)
		{
			anchors[i] = arcPointWithTransform(radX, radY, translation, basisU, basisV, 
				(i/step)*winding + startAngle, rotOrigin);
		}
		anchors[anchors.length - 1] = arcPointWithTransform(radX, radY, translation, basisU, basisV, 
			(angleDegrees + startAngle), rotOrigin);
		return anchors;
	}
	
	/**
	 * Returns samples per degree. Arcs under 10 degrees get more than one, so at least about 10
	 * samples are taken (e.g. 5 degrees gives step 2). Precision 1 divides by 4 and precision 0 by
	 * 10; any other value leaves the step unchanged.
	 */
	public static float stepAngle(float angleDegrees, int precision)
	{
		float step = ExtendedMath.max(1f, ExtendedMath.abs(10f/angleDegrees));
		if (precision == 1)
		{
			step /= 4f;
		}
		else if (precision == 0)
		{
			step /= 10f;
		}
		return step;
	}

	/**
	 * Calculates the corners of the isometric ellipse, and samples the curve
	 * at integer degrees.
	 * 
	 * @param radX width of the arc
	 * @param radY height factor of the arc
	 * @param startPoint isometric starting point of the arc
	 * @param basisU first ellipse basis vector
	 * @param basisV second ellipse basis vector
	 * @param startRads isometric start angle
	 * @param endRads isometric end angle
	 * @param sampleCount number of samples to take along the arc
	 * 
	 * @return approximating points for the arc
	 */
	public static Matrix2[] sampleArc(float radX, float radY, Matrix2 startPoint, 
		Matrix2 basisU, Matrix2 basisV, float startRads, float endRads, int sampleCount)
	{
		// Both angles are rounded to whole degrees, and sampling happens only at integer degrees.
		int startDegree = TypeHelper.toInt(ExtendedMath.round((double)GeometryUtils.radiansToDegrees(startRads), 0));
		int endDegree = TypeHelper.toInt(ExtendedMath.round((double)GeometryUtils.radiansToDegrees(endRads), 0));
		// The step is at least one degree. Example: 0 to 90 degrees with sampleCount 10 gives step
		// 10 and 10 points.
		int step = TypeHelper.toInt(ExtendedMath.max(ExtendedMath.round((endDegree - startDegree)/((double)(sampleCount - 1)), 0), 1.0));
		ObjectList<Matrix2> arcPoints = new ObjectList<Matrix2>();
		
		Matrix4 translation = Matrix4.translation(startPoint.getX(), startPoint.getY(), startPoint.getZ());
		// The end degree is hit only when the span is a multiple of step; if endDegree is below
		// startDegree the result is empty. Each point's second radius is radX * radY, because radY
		// is a height factor.
		for (int degree = startDegree; degree <= endDegree; degree += step)
		{
			// Set the end point of each line segment
			arcPoints.addItem(arcPoint(radX, radX * radY, translation, basisU, basisV, degree));
		}
		return arcPoints.toArray(new Matrix2[0]);
	}

	/**
	 * Same as arcPointWithTransform with no axis rotation.
	 */
	private static Matrix2 arcPoint(float radX, float radY, Matrix4 translation, 
		Matrix2 basisU, Matrix2 basisV, float degree)
	{
		return arcPointWithTransform(radX, radY, translation, basisU, basisV, degree, 
			Matrix4.rotationZ(0));
	}

	private static Matrix2 arcPointWithTransform(float radX, float radY, Matrix4 translation, 
		Matrix2 basisU, Matrix2 basisV, float degree, Matrix4 rotOrigin)
	{
		Matrix2 arcToPoint = new Matrix2();
		// The second axis is v - u, matching the formula below.
		Matrix2 vMinusU = Matrix2.subtract(basisV, basisU);
		
		double sin = ExtendedMath.sin(degree*Math.PI/180D);
		double cos = ExtendedMath.cos(degree*Math.PI/180D);
		// calculate modified coordinates
		// ^ = isometric trasformation
		// u = {1, 0, 0, 1} (isometric coordinate)
		// v = {0, 0, 1, 1} (isometric coordinate)
		// x', y' = modified coordinates for arc points
		// x' =  rx*cos(a)*u^x + ry*sin(a)*(v - u)^x
		// y' =  rx*cos(a)*u^y + ry*sin(a)*(v - u)^y
		
		arcToPoint.setX((float)(radX*cos*basisU.getX() + radY*sin*vMinusU.getX()));
		arcToPoint.setY((float)(radX*cos*basisU.getY() + radY*sin*vMinusU.getY()));
		arcToPoint.setZ((float)(radX*cos*basisU.getZ() + radY*sin*vMinusU.getZ()));
		// W of 1 makes this a homogeneous point, so the translation matrix moves it.
		arcToPoint.setW(1D);
		
		// Rotation must come before translation; in the other order the arc would turn about the
		// world origin instead of its centre.
		arcToPoint.applyTransform(rotOrigin);
		arcToPoint.applyTransform(translation); // translate the arc point
		
		return arcToPoint;
	}

	/**
	 * Creates a "bulge" arc (partial circle) between two points.
	 * The bulge is the tangent of one fourth the total radians of the arc.
	 * A negative bulge means the arc will bulge in the opposite direction
	 * (over/under the chord).
	 * 
	 * @param startPoint start point of the arc
	 * @param endPoint endpoint of the arc
	 * @param bulge bulge to apply to the arc
	 * @param precision how accurate this arc approximation should be
	 * 
	 * @return computed anchor points for the arc, or null if both points coincide
	 */
	public static Matrix2[] createBulgeArc(Matrix2 startPoint, Matrix2 endPoint, 
		double bulge, int precision)
	{
		// use epsilon to reduce imprecision in double values
		final double epsilon = 1e-13;
		// determine start & end angle orientation
		boolean isReversed = startPoint.getX() < endPoint.getX();
		// if they match so well, check Y instead
		if (ExtendedMath.abs(startPoint.getX() - endPoint.getX()) < epsilon)
		{
			isReversed = startPoint.getY() < endPoint.getY();
			// Coincident points return null; this also prevents dividing by a zero chord length
			// below.
			if (ExtendedMath.abs(startPoint.getY() - endPoint.getY()) < epsilon) return null;
		}
		
		// Sum of each included interior angle in the isosceles triangle
		// formed from the arc.
		// Important:  a positive bulge represents an arc that bulges to the left
		//  so that traversing the line (start->end) is counter-clockwise
		double includedAngle = 4D*ExtendedMath.atan(bulge);
		double chordLen = Matrix2.distance(startPoint, endPoint);
		// d is the perpendicular distance from the tangent to the corresponding
		// arc minor
		double d = chordLen*ExtendedMath.tan(includedAngle/4D)/2D;
		// This is the sagitta formula with d as the sagitta. Example: bulge 1 (a semicircle) with
		// chord 2 gives d = 1 and radius = (4 + 4) / 8 = 1.
		double radius = (4D*d*d + chordLen*chordLen)/(8D*d);

		// Determine an arbitrary point along the perpendicular bisector
		// of the chord (start -> end)
		// Think of this point as a registration point of our specific circle,
		// that is, the true midpoint and start/end anchor can be different
		int windDir = 1;
		if (bulge < 0D) windDir = -1;
		
		// chordLen is nonzero here, so (udx, udy) is the unit chord direction.
		double udx = (endPoint.getX() - startPoint.getX())/chordLen; // X arc distance unit
		double udy = (endPoint.getY() - startPoint.getY())/chordLen; // Y arc distance unit

		// n can be NaN when it gets close to 0 due to imprecision, use 0
		double n = ExtendedMath.sqrt(radius*radius - chordLen*chordLen/4D);
		// For a semicircle, radius^2 equals chordLen^2/4, and rounding can push the difference
		// below zero. n is the distance from the chord midpoint to the centre, so 0 puts the
		// centre on the chord.
		if (DoubleUtils.isNaN(n)) n = 0D;

		// determine the circle center
		double bx = (startPoint.getX() + endPoint.getX())/2D - windDir*n*udy;
		// The centre is offset along the chord normal (-udy, udx), and windDir picks the side.
		double by = (startPoint.getY() + endPoint.getY())/2D + windDir*n*udx;

		// A sagitta longer than the radius means the arc exceeds a semicircle. Example: bulge 2
		// gives d = chord and radius = 5/8 of the chord.
		if (ExtendedMath.abs(radius) < ExtendedMath.abs(d))
		{
			// if radius is less than bulge, the center is on the other side
			// similar algorithm, but this time h' = -h,
			// since we appear to be rotating the opposite way
			bx = (startPoint.getX() + endPoint.getX())/2D + windDir*n*udy;
			by = (startPoint.getY() + endPoint.getY())/2D - windDir*n*udx;
		}

		// Determine the angle of the chord (of the original startPoint, not the center)
		double chordAngle = GeometryUtils.slopeAngle(new Point3D(startPoint.getX(), 
			startPoint.getY()), new Point3D(endPoint.getX(), endPoint.getY()));
		Matrix2 registrationPoint = new Matrix2(bx, by, 0D, 1D);
		double includedDegrees = GeometryUtils.radiansToDegrees(includedAngle);
		// (180 - included)/2 is the base angle of the isosceles triangle formed by the centre and
		// the chord ends.
		double startAngle = -chordAngle - windDir*(180D - includedDegrees)/2D;
		double sweepAngle = -windDir*includedDegrees;

		// Both branches below retrace the same span from the other end by adding the sweep and
		// negating it. Example: start 30 with sweep -90 becomes start -60 with sweep 90.
		if (!isReversed)
		{
			if (ExtendedMath.abs(startAngle) < 180D)
			{
				// Moves the start to the opposite end of the chord.
				startAngle += 180D; // start at the other end
				// flip
				if (startAngle < 0D)
				{
					startAngle += sweepAngle;
					sweepAngle *= -1D;
				}
				else if (windDir > 0)
				{
					// flip
					startAngle += sweepAngle;
					sweepAngle *= -1D;
				}
			}
			else
			{
				startAngle -= 180D;
			}
		}
		if (isReversed)
		{
			if (ExtendedMath.abs(startAngle) < 180D)
			{
				if (startAngle < 0D)
				{
					// trust the offset and flip
					startAngle = 360D + startAngle + sweepAngle;
					sweepAngle *= -1D;
				}
				else if (windDir > 0)
				{
					// trust the offset and flip
					startAngle += sweepAngle;
					sweepAngle *= -1D;
				}
			}
		}

		// A negative bulge makes d, and therefore radius, negative, so only the magnitude is used.
		double averageRadius = ExtendedMath.abs(radius);
		// This is a circle, so both radii are equal and there is no axis rotation.
		return createArcs((float)averageRadius, (float)averageRadius, registrationPoint, 
			(float)sweepAngle, (float)startAngle, 0f, precision);
	}
}
