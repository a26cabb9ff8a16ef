package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.SizeF2;

public class RotatedArc extends VisualObject
{
	/**
	 * Position of bounding rectangle.
	 */
	private PointF2 __position;

	public PointF2 getPosition()
	{
		return __position;
	}

	public void setPosition(PointF2 val)
	{
		__position = val;
	}

	/**
	 * Size of bounding rectangle.
	 */
	private SizeF2 __size;

	public SizeF2 getSize()
	{
		return __size;
	}

	public void setSize(SizeF2 val)
	{
		__size = val;
	}

	/**
	 * Start angle.
	 */
	private float __startAngle;

	/**
	 * Start angle.
	 */
	public float getStartAngle()
	{
		return __startAngle;
	}

	public void setStartAngle(float val)
	{
		__startAngle = val;
	}

	/**
	 * Sweep angle.
	 */
	private float __sweepAngle;

	/**
	 * Sweep angle.
	 */
	public float getSweepAngle()
	{
		return __sweepAngle;
	}

	public void setSweepAngle(float val)
	{
		__sweepAngle = val;
	}

	/**
	 * Get half size.
	 */
	public SizeF2 getHalfSize()
	{
		return new SizeF2(getSize().getWidth() / 2, getSize().getHeight() / 2);
	}

	/**
	 * Get Center.
	 */
	public PointF2 getCenter()
	{
		return new PointF2(getPosition().getX() + getHalfSize().getWidth(),
				getPosition().getY() + getHalfSize().getHeight());
	}

	/**
	 * Start point.
	 */
	public PointF2 startPoint()
	{
		return pointOnArc((float) AngleMath.toRadians(-getStartAngle()));
	}

	/**
	 * End point.
	 */
	public PointF2 endPoint()
	{
		return pointOnArc(
				(float) AngleMath.toRadians(-getStartAngle() + -getSweepAngle()));
	}

	/**
	 * Get bezier curves for the same to the arc.
	 */
	public BezierCurve[] bezierCurves()
	{
		// Angles are negated here and in startPoint/endPoint, and pointOnArc subtracts sine from
		// Y, so a positive angle runs clockwise on screen.
		float startAngle = -getStartAngle();
		float sweepAngle = -getSweepAngle();
		float delta = 45;

		if (sweepAngle < 0)
			delta = -delta;

		// Splits the sweep into pieces of at most 45 degrees, capped at 8 pieces (360 degrees).
		// For example, a 100 degree sweep gives 3 curves of 45, 45 and 10 degrees.
		int bezierCurvesCount = Math.min((int) (sweepAngle / delta) + 1, 8);

		BezierCurve[] curves = new BezierCurve[bezierCurvesCount];
		float angle = startAngle;

		for (int i = 0; i < bezierCurvesCount; ++i)
		{
			// Each piece takes a full 45 degree step, or whatever remains to reach the end angle
			// if that is less, keeping the sweep's sign.
			float sweep = (float) Math.signum(delta)
					* Math.min(Math.abs(delta), Math.abs(startAngle + sweepAngle
							- angle));
			curves[i] = bezierCurve(angle, sweep);
			angle += sweep;
		}

		return curves;
	}

	/**
	 * Get bezier curve for an arc with angle between startAngle and
	 * startAngle+sweepAngle.
	 *
	 * @param startAngle
	 *            start angle in degree (azimuth angle, that is clockwise,and
	 *            relative to the horizontal line from the center of the
	 *            ellipse.)
	 * @param sweepAngle
	 *            sweep angle
	 */
	private BezierCurve bezierCurve(float startAngle, float sweepAngle)
	{
		float firstRad = (float) AngleMath.toRadians(startAngle);
		float lastRad = (float) AngleMath.toRadians(sweepAngle);

		float angle1 = parametricAngle(firstRad);
		float angle2 = parametricAngle(firstRad + lastRad);

		float angleDiff = angle2 - angle1;
		// This is the control-arm length factor for a cubic that approximates an elliptic arc
		// spanning angleDiff in parametric angle.
		float k = (float) (Math.sin(angleDiff) * (Math.sqrt(4.0
				+ 3.0 * Math.pow(Math.tan(angleDiff / 2.0f), 2)) - 1) / 3.0);

		BezierCurve curve = new BezierCurve();

		curve.setStartPoint(pointOnArc(firstRad));
		curve.setEndPoint(pointOnArc(firstRad + lastRad));

		// The control points lie along the ellipse tangent (-a sin t, -b cos t): the first goes
		// forward from the start point and the second goes back from the end point.
		curve.setControlPoint1(new PointF2(
				curve.getStartPoint().getX() - k * getHalfSize().getWidth() * (float) Math
						.sin(angle1),
				curve.getStartPoint().getY() - k * getHalfSize().getHeight() * (float) Math
						.cos(angle1)));

		curve.setControlPoint2(new PointF2(
				curve.getEndPoint().getX() + k * getHalfSize().getWidth() * (float) Math
						.sin(angle2),
				curve.getEndPoint().getY() + k * getHalfSize().getHeight() * (float) Math
						.cos(angle2)));

		return curve;
	}

	/**
	 * Get point on the arc.
	 *
	 * @param angle
	 *            Angle in radians.
	 */
	public PointF2 pointOnArc(float angle)
	{
		float parametricAngle = parametricAngle(angle);

		return new PointF2(
				getCenter().getX() + getHalfSize().getWidth() * (float) Math
						.cos(parametricAngle),
				getCenter().getY() - getHalfSize().getHeight() * (float) Math
						.sin(parametricAngle));
	}

	/**
	 * Maps a geometric angle to the ellipse's parametric angle via atan2(sin / b, cos / a). On a
	 * circle the result equals the input.
	 */
	private float parametricAngle(float angle)
	{
		return (float) Math
				.atan2(1 / (float) getHalfSize().getHeight() * Math.sin(angle),
						1 / (float) getHalfSize().getWidth() * Math.cos(angle));
	}

	@Override
	public void accept(ContentVisitor visitor) throws Exception
	{
		visitor.visitArc(this);
	}

}
