package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.AngleConverter;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.awt.geom.Rectangle2D;

/**
 * An arc of the ellipse inscribed in a rectangle, with angles in degrees. It can be turned into a
 * sequence of cubic Bezier pieces.
 */
public class EllipticalArc
{
	/**
	 * Default largest sweep per Bezier piece; a full 360-degree ellipse becomes 8 pieces.
	 */
	private static final float ANGLE_STEP = 45;

	/**
	 * The location of the rectangle enclosing the ellipse; empty by default.
	 */
	private PointF2 center = PointF2.getEmpty().copy();

	/**
	 * The size of the rectangle enclosing the ellipse; empty by default.
	 */
	private SizeF2 radii = SizeF2.getEmpty().copy();

	/**
	 * The initial orientation angle to measure the distance along the ellipse;
	 * The value is expressed in degrees.
	 */
	private double startAngle;

	/**
	 * The angular distance the end of the ellipse extends beyond its beginning;
	 * The sign of the sweep angle determines the direction of the distance.
	 * The value is expressed in degrees.
	 */
	private double sweepAngle;

	/**
	 * Initializes a new instance of the EllipticalArc class.
	 */
	public EllipticalArc()
	{
	}

	/**
	 * Initializes a new instance of the EllipticalArc class.
	 *
	 * @param r  The rectangle is used to determine bounds of the enclosing ellipse.
	 * @param s  The start angle of the ellipse.
	 * @param sw The sweep angle of the ellipse.
	 */
	public EllipticalArc( Rectangle2 r, double s, double sw )
	{
		// center receives the rectangle's top-left corner and radii its full width and height, not
		// the half axes.
		r.getLocation().copyFrom( center );
		r.getSize().copyTo( radii );

		startAngle = s;
		sweepAngle = sw;
	}

	/**
	 * Initializes a new instance of the EllipticalArc class.
	 *
	 * @param r
	 * @param s
	 * @param sw
	 */
	public EllipticalArc( Rectangle2D.Float r, double s, double sw )
	{
		this( Rectangle2.fromRectangle2D( r ), s, sw );
	}

	/**
	 * Initializes a new instance of the EllipticalArc class.
	 *
	 * @param r
	 */
	public EllipticalArc( Rectangle2 r )
	{
		// A rectangle alone describes the whole ellipse: start 0, sweep 360.
		this( r.copy(), 0, 360 );
	}

	/**
	 * Initializes a new instance of the EllipticalArc class.
	 *
	 * @param r
	 */
	public EllipticalArc( Rectangle2D.Float r )
	{
		this( Rectangle2.fromRectangle2D( r ) );
	}

	public PointF2 getStartPoint()
    {
        return pointOnEllipse( AngleConverter.toRadians( getStartAngle() ) );
    }

	public PointF2 getEndPoint()
    {
        // Sweep may be negative, so the end can lie before the start angle.
        return pointOnEllipse( AngleConverter.toRadians( getStartAngle() + getSweepAngle() ) );
    }

	/**
	 * Converts the ellipse arc to the equivalent Bezier curves.
	 *
	 * @return An array of cubic Bezier curves.
	 */
	public CubicBezier[] toBezierCurves()
	{
		return toBezierCurvesWithStep( ANGLE_STEP );
	}

	/**
	 * Converts the ellipse arc to the equivalent Bezier curves.
	 *
	 * @param step The angle step in degrees between ones generated bezier curves.
	 * @return An array of cubic Bezier curves.
	 */
	public CubicBezier[] toBezierCurvesWithStep( float step )
	{
		// One piece per full step, plus one for any remainder. Example: sweep 100 and step 45 give
		// 2 + 1 = 3 pieces of 45, 45 and 10 degrees. A zero sweep gives an empty array. step must
		// be positive.
		int len = (int) ( MathUtil.abs( getSweepAngle() ) / step );
        if( getSweepAngle() % step != 0.0 )
            len++;
        // Caps the count at one full turn, so a sweep beyond 360 yields no more than 360/step
        // pieces.
        len = MathUtil.min( len, (int) ( 360f / step ) );

        CubicBezier[] result = (CubicBezier[]) Array2.getDataOf( Array2.createOneDim( TypeHelper.typeOf( CubicBezier.class ), len ) );

        double angle = getStartAngle();
        double sign = MathUtil.sign( getSweepAngle() );
        for( int i = 0; i < len; i++ )
        {
            double sweep = step;
            // The last piece shrinks to what is left of the sweep, and sign makes every piece run
            // in the sweep's direction.
            sweep = MathUtil.min( sweep, MathUtil.abs( getStartAngle() + getSweepAngle() - angle ) ) * sign;
            // The piece is copied into the existing slot, so every slot must already hold a curve.
            arcSegmentToBezier( angle, sweep ).copyFrom( result[i] );
            angle += sweep;
        }

		return result;
	}

	/**
	 * Converts a portion of the ellipse arc to a Bezier curve.
	 *
	 * @param startAngle  The initial orientation angle to measure the portion.
	 * @param sweepAngle  The angular distance the end of the portion extends
	 *                    beyond its beginning.
	 * @return The cubic Bezier curve.
	 * <p>
	 * Portion angles are expressed in degrees.
	 */
    private CubicBezier arcSegmentToBezier( double startAngle, double sweepAngle )
    {
        double a = AngleConverter.toRadians( startAngle );
        double b = AngleConverter.toRadians( sweepAngle );
        // Polar angles from the centre become ellipse parameters, so the end points fall on rays
        // at the requested angles.
        double alpha1 = parametricAngle( a );
        double alpha2 = parametricAngle( a + b );
        double lambda = alpha2 - alpha1;
        double ang = MathUtil.tan( lambda / 2 );
        // tan is the length factor for the control-point offsets along the tangent at each end.
        // For a quarter circle, lambda = π/2, ang = 1 and tan = (√7 − 1)/3 ≈ 0.549.
        double tan = MathUtil.sin( lambda ) * ( MathUtil.sqrt( 4 + 3 * MathUtil.pow( ang, 2 ) ) - 1 ) / 3;

        CubicBezier result = new CubicBezier();
        result.copyStartPointTo( pointOnEllipse( a ).copy() );
		result.copyEndPointTo( pointOnEllipse( a + b ).copy() );
        // The offset follows the tangent (−w·sin α, h·cos α) at the start, with w and h the half
        // axes. The second control point uses the opposite sign, pointing back from the end.
        result.copyControlPoint1To( new PointF2( (float) ( result.getStartPoint().getX() - tan * getHalfRadii().getWidth() * MathUtil.sin( alpha1 ) ),
              (float) ( result.getStartPoint().getY() + tan * getHalfRadii().getHeight() * MathUtil.cos( alpha1 ) ) ) );

        result.copyControlPoint2To( new PointF2( (float) ( result.getEndPoint().getX() + tan * getHalfRadii().getWidth() * MathUtil.sin( alpha2 ) ),
				(float) ( result.getEndPoint().getY() - tan * getHalfRadii().getHeight() * MathUtil.cos( alpha2 ) ) ) );

		return result;
	}

	private PointF2 pointOnEllipse( double angle )
	{
		double alpha = parametricAngle( angle );
		return new PointF2( (float) ( getCenterOfEllipse().getX() + getHalfRadii().getWidth() * MathUtil.cos( alpha ) ),
			(float) ( getCenterOfEllipse().getY() + getHalfRadii().getHeight() * MathUtil.sin( alpha ) ) );
	}

	private double parametricAngle( double angle )
	{
		// Finds the parameter t with tan t = (w/h)·tan angle, so the point lies on the ray at that
		// angle. Example: half axes 2 by 1 at 45 degrees give about 63.4 degrees.
		return MathUtil.atan2( 1.0 / getHalfRadii().getHeight() * MathUtil.sin( angle ), 1.0 / getHalfRadii().getWidth() * MathUtil.cos( angle ) );
	}

	/**
	 * Gets the location of the rectangle enclosing the ellipse.
	 *
	 * @return PointF
	 */
	public PointF2 getCenter()
	{
		return center;
	}

	/**
	 * Copies the specified point into the location of the enclosing rectangle.
	 *
	 * @param c
	 */
	public void copyCenterTo( PointF2 c )
	{
		c.copyFrom( center );
	}

	/**
	 * Gets the size of the rectangle enclosing the ellipse.
	 *
	 * @return SizeF
	 */
	public SizeF2 getRadii()
	{
		return radii;
	}

	/**
	 * Copies the specified size into the size of the enclosing rectangle.
	 *
	 * @param w
	 */
	public void copyRadiiTo( SizeF2 w )
	{
		w.copyTo( radii );
	}

	/**
	 * Gets the initial orientation angle to measure the distance along the ellipse;
	 * The value is expressed in degrees.
	 *
	 * @return double
	 */
	public double getStartAngle()
	{
		return startAngle;
	}

	/**
	 * Sets the initial orientation angle to measure the distance along the ellipse;
	 * The value is expressed in degrees.
	 *
	 * @param value
	 */
	public void setStartAngle( double value )
	{
		startAngle = value;
	}

	/**
	 * Gets the angular distance the end of the ellipse extends beyond its beginning;
	 * The sign of the sweep angle determines the direction of the distance.
	 * The value is expressed in degrees.
	 *
	 * @return double
	 */
	public double getSweepAngle()
	{
		return sweepAngle;
	}

	/**
	 * Sets the angular distance the end of the ellipse extends beyond its beginning;
	 * The sign of the sweep angle determines the direction of the distance.
	 * The value is expressed in degrees.
	 *
	 * @param value
	 */
	public void setSweepAngle( double value )
	{
		sweepAngle = value;
	}

	/**
	 * Gets the half of rectangle width and height.
	 *
	 * @return SizeF
	 */
	public SizeF2 getHalfRadii()
	{
		// Half of the stored size, which gives the ellipse's semi-axes.
		return new SizeF2( getRadii().getWidth() / 2, getRadii().getHeight() / 2 );
	}

	/**
	 * Gets coordinates to centre of arc ellipse.
	 *
	 * @return PointF
	 */
	public PointF2 getCenterOfEllipse()
	{
		// Example: a rectangle at (10, 20) sized 40 by 30 has its centre at (30, 35).
		return new PointF2( getCenter().getX() + getHalfRadii().getWidth(), getCenter().getY() + getHalfRadii().getHeight() );
	}
}
