package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents the cubic Bezier structured APS path.
 */
public class CubicBezier extends GenericWrapper
{
	/**
	 * Represents the start point.
	 */
	private PointF2 startPoint = new PointF2();
	/**
	 * Represents the control point.
	 */
	private PointF2 controlPoint1 = new PointF2();
	/**
	 * Second control point, the one next to endPoint.
	 */
	private PointF2 controlPoint2 = new PointF2();
	/**
	 * Represents the end point.
	 */
	private PointF2 endPoint = new PointF2();

	/**
	 * Initializes a new instance of the CubicBezier class.
	 */
	public CubicBezier()
	{
	}

	/**
	 * Initializes a new instance of the CubicBezier class.
	 *
	 * @param start   Represents the start point.
	 * @param control Represents the control point.
	 * @param end     Represents the end point.
	 */
	public CubicBezier( PointF2 start, PointF2 control, PointF2 end )
	{
		// Builds the cubic with the same shape as a quadratic curve. Start and end are kept, and
		// each new control point lies two thirds of the way towards the quadratic control.
		start.copyFrom( startPoint );
		// Example: start (0,0), control (3,3) and end (6,0) give control points (2,2) and (4,2).
		controlPoint1 = new PointF2( weightedAverage( start.getX(), control.getX() ), weightedAverage( start.getY(), control.getY() ) );
		controlPoint2 = new PointF2( weightedAverage( end.getX(), control.getX() ), weightedAverage( end.getY(), control.getY() ) );
		end.copyFrom( endPoint );
	}

	/**
	 * Initializes a new instance of the CubicBezier class.
	 *
	 * @param s   Represents the start point.
	 * @param c
	 * @param e   Represents the end point.
	 */
	public CubicBezier( Point2D.Float s, Point2D.Float c, Point2D.Float e )
	{
		this( PointF2.fromPoint2D( s ), PointF2.fromPoint2D( c ), PointF2.fromPoint2D( e ) );
	}

	/// Calculates the weighted average of an end coordinate and a control coordinate,
	/// the control coordinate weighted twice.
	/// Start or end coordinate of bezier curve.
	/// Control coordinate.
	/// <returns>Weighted average of coordinates.</returns>
	private static float weightedAverage( float e, float c )
	{
		return ( e + 2 * c ) / 3;
	}

	/**
	 * Gets the start point.
	 *
	 * @return PointF
	 */
	public PointF2 getStartPoint()
	{
		return startPoint;
	}

	/// Copies start point by ref.
	/// <param name="p">Start point.</param>
	public void copyStartPointTo( PointF2 p )
	{
		// p is copied into this curve's start point; the field itself is never reassigned.
		p.copyFrom( startPoint );
	}

	/**
	 * Gets the first control point.
	 *
	 * @return PointF
	 */
	public PointF2 getControlPoint1()
	{
		return controlPoint1;
	}

	/// Copies the first control point by ref.
	/// <param name="p">The first control point.</param>
	public void copyControlPoint1To( PointF2 p )
	{
		p.copyFrom( controlPoint1 );
	}

	/**
	 * Gets ControlPoint2.
	 *
	 * @return PointF
	 */
	public PointF2 getControlPoint2()
	{
		return controlPoint2;
	}

	/// Copies the second control point by ref.
	/// <param name="p">The second control point.</param>
	public void copyControlPoint2To( PointF2 p )
	{
		p.copyFrom( controlPoint2 );
	}

	/**
	 * Gets end point.
	 *
	 * @return PointF
	 */
	public PointF2 getEndPoint()
	{
		return endPoint;
	}

	/// Copies the end point by ref.
	/// <param name="p">The end point.</param>
	public void copyEndPointTo( PointF2 p )
	{
		p.copyFrom( endPoint );
	}

	/**
	 * Returns the flattened segments of this curve.
	 *
	 * @return The flattened curve.
	 */
	public QuadraticBezier[] flatten()
	{
		return flattenCurve( copy() );
	}

	private static QuadraticBezier[] flattenCurve( CubicBezier curve )
	{
		List<CubicBezier> list = new ArrayList<CubicBezier>();
		// With 4, the curve is split in two and each half in two again, giving four cubic pieces
		// that each cover a quarter of the parameter range.
		collectFlattened( curve.copy(), 4, list );
		QuadraticBezier[] ret = new QuadraticBezier[list.size()];
		for( int i = 0; i < list.size(); i++ )
			toApproxPoint( list.get( i ).copy() ).copyTo( ret[i] );

		return ret;
	}

	private static QuadraticBezier toApproxPoint( CubicBezier bc )
	{
		QuadraticBezier result = new QuadraticBezier();
		result.setStartPoint( bc.getStartPoint().copy() );
		// Each piece becomes a quadratic whose control point is the midpoint of the two cubic
		// control points. End points are kept exactly.
		result.setControlPoint( midpoint( bc.getControlPoint1().copy(), bc.getControlPoint2().copy() ).copy() );
		result.setEndPoint( bc.getEndPoint().copy() );
		return result;
	}

	/// The curve to flatten.
	/// The number of points in the curve.
	/// The flatted bezier curve.
	private static void collectFlattened( CubicBezier curve, int maxPoints, List<CubicBezier> result )
	{
		CubicBezier[] subCurves = subdivide( curve.copy() );
		// maxPoints halves at each level, and the halves are collected once it is 2 or less. So 4
		// gives two levels and 4 pieces, while 8 gives 8 pieces.
		if( maxPoints > 2 )
		{
			maxPoints /= 2;
			for( CubicBezier subCurve : subCurves )
				collectFlattened( subCurve.copy(), maxPoints, result );
		}
		else
		{
			for( CubicBezier b : subCurves )
				result.add( b.copy() );
		}
	}

	/// Bezier curve to subdivide.
	/// Two Subdivided Bezier curves.
	private static CubicBezier[] subdivide( CubicBezier curve )
	{
		// Splits at t = 0.5 by repeated midpoints. pF is the curve point at t = 0.5 and the shared
		// end of both halves.
		CubicBezier[] result = new CubicBezier[2];
		PointF2 pA = midpoint( curve.getStartPoint().copy(), curve.getControlPoint1().copy() ).copy();
		PointF2 pB = midpoint( curve.getControlPoint1().copy(), curve.getControlPoint2().copy() ).copy();
		PointF2 pC = midpoint( curve.getControlPoint2().copy(), curve.getEndPoint().copy() ).copy();
		PointF2 pD = midpoint( pA.copy(), pB.copy() ).copy();
		PointF2 pE = midpoint( pB.copy(), pC.copy() ).copy();
		PointF2 pF = midpoint( pD.copy(), pE.copy() ).copy();
		result[0] = new CubicBezier();
		result[0].copyStartPointTo( curve.getStartPoint().copy() );
		result[0].copyControlPoint1To( pA.copy() );
		result[0].copyControlPoint2To( pD.copy() );
		result[0].copyEndPointTo( pF.copy() );
		result[1] = new CubicBezier();
		result[1].copyStartPointTo( pF.copy() );
		result[1].copyControlPoint1To( pE.copy() );
		result[1].copyControlPoint2To( pC.copy() );
		result[1].copyEndPointTo( curve.getEndPoint().copy() );
		return result;
	}

	/**
	 * Returns the midpoint coordinate of two control points coordinates of bezier curve.
	 *
	 * @param p1
	 * @param p2
	 * @return the midpoint coordinate of two control points coordinates of bezier curve.
	 */
	private static PointF2 midpoint( PointF2 p1, PointF2 p2 )
	{
		return new PointF2( ( p1.getX() + p2.getX() ) / 2, ( p1.getY() + p2.getY() ) / 2 );
	}

	/**
	 * Copies all points of this curve to the specified one.
	 *
	 * @param another The curve to copy to.
	 */
	public void copyFrom( CubicBezier another )
	{
		startPoint.copyFrom( another.startPoint );
		controlPoint1.copyFrom( another.controlPoint1 );
		controlPoint2.copyFrom( another.controlPoint2 );
		endPoint.copyFrom( another.endPoint );
	}

	public CubicBezier copy()
	{
		CubicBezier another = new CubicBezier();
		// copyFrom writes this curve's points into another, so the new curve is the copy.
		copyFrom( another );
		return another;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean equalsPoints( CubicBezier another )
	{
		return RuntimeTypes.valuesEqual( another.startPoint, startPoint ) && RuntimeTypes.valuesEqual( another.controlPoint1, controlPoint1 )
			   && RuntimeTypes.valuesEqual( another.controlPoint2, controlPoint2 ) && RuntimeTypes.valuesEqual( another.endPoint, endPoint );
	}

	@Override
	public boolean equals( Object obj )
	{
		// With assertions enabled, null fails here with AssertionError; otherwise the check below
		// returns false.
		assert obj != null;

		if( RuntimeTypes.referenceEquals( null, obj ) )
			return false;
		if( RuntimeTypes.referenceEquals( this, obj ) )
			return true;
		if( !( obj instanceof CubicBezier ) )
			return false;
		return equalsPoints( (CubicBezier) obj );
	}

	/// Returns true if specified cubic bezier is equal to other, otherwise false.
	/// The first cubic bezier.
	/// The second cubic bezier.
	/// <returns>True if specified cubic bezier is equal to other.</returns>
	public static boolean equal( CubicBezier a, CubicBezier b )
	{
		// a must not be null; b may be, with the behaviour of equals.
		return a.equals( b );
	}

	@Override
	public Object Clone()
    {
        return copy();
    }

	@Override
	public void CloneTo( Object obj )
    {
        // Copies this curve's points into obj, which must be a CubicBezier.
        copyFrom( (CubicBezier) obj );
    }
}
