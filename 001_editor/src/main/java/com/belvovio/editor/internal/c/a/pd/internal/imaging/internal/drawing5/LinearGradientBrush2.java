package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

///	<summary>
///	Represents a <see cref="DrawingBrush" /> object that uses a linear gradient.
///	</summary>
public class LinearGradientBrush2 extends ShadingBase
{
	///	<summary>
	///	The brush's rectangle.
	///	</summary>
	private final RectangleF2 transform;
	///	<summary>
	///	Start color.
	///	</summary>
	private DrawingColor startColor;
	///	<summary>
	///	End color.
	///	</summary>
	private DrawingColor endColor;
	///	<summary>
	///	Whether the angle is scaled.
	///	</summary>
	private boolean scaleAngle;
	///	<summary>
	///	The angle of the brush.
	///	</summary>
	private double angle;
	///	<summary>
	///	The start point.
	///	</summary>
	private final PointF2 startPoint;
	///	<summary>
	///	The end point.
	///	</summary>
	private final PointF2 endPoint;

	///	<summary>
	///	Initializes a new instance of the <see cref="LinearGradientBrush2"/> class.
	///	</summary>
	///	<param name="rect">
	///	The rect.
	///	</param>
	///	<param name="startColor">
	///	The start color.
	///	</param>
	///	<param name="endColor">
	///	The end color.
	///	</param>
	///	<exception cref="ArgumentNullException">
	///	Thrown if the start or the end colors are <see langword="null" />.
	///	</exception>
	public LinearGradientBrush2(RectangleF2 rect, DrawingColor startColor, DrawingColor endColor)
	{
		super(BrushType.LINEAR_GRADIENT);

		// The rectangle and both points are per-instance objects fixed at construction. Later
		// changes are written into them, never replace them.
		this.transform = RectangleF2.getEmpty();
		this.startPoint = PointF2.getEmpty().deepClone();
		this.endPoint = PointF2.getEmpty().deepClone();

		// This throws if rect is null, because the method is called on it. Start and end points
		// stay at their EMPTY copies in this constructor.
		this.applyTransform(rect);
		this.setStartColor(startColor);
		this.setEndColor(endColor);
	}

	///	<summary>
	///	Initializes a new instance of the <see cref="LinearGradientBrush2" /> class with the specified angle.
	///	</summary>
	///	<param name="rect">
	///	The rect.
	///	</param>
	///	<param name="angle">
	///	Direction of gradient.
	///	</param>
	///	<param name="scaleAngle">
	///	Determines whether the angle is scaled.
	///	</param>
	public LinearGradientBrush2(RectangleF2 rect, double angle, boolean scaleAngle)
	{
		// Both colors start as TRANSPARENT, so the null checks in the setters pass. Angle and
		// scale are assigned only after the shared constructor returns.
		this(rect, DrawingColor.Transparent, DrawingColor.Transparent);

		// Angle and scaleAngle are set only by this constructor and their setters. Otherwise they
		// stay at 0 and false.
		this.angle = angle;
		this.scaleAngle = scaleAngle;
	}

	///	<summary>
	///	Initializes a new instance of the <see cref="LinearGradientBrush2"/> class.
	///	</summary>
	///	<param name="startPoint">
	///	First boundary.
	///	</param>
	///	<param name="endPoint">
	///	Second boundary.
	///	</param>
	///	<param name="startColor">
	///	The start color.
	///	</param>
	///	<param name="endColor">
	///	The end color.
	///	</param>
	///	<exception cref="ArgumentNullException">
	///	Thrown if the start or the end colors are <see langword="null" />.
	///	</exception>
	public LinearGradientBrush2(PointF2 startPoint, PointF2 endPoint, DrawingColor startColor, DrawingColor endColor)
	{
		super(BrushType.LINEAR_GRADIENT);

		// With this constructor the rectangle stays at its EMPTY copy, because no rect is given.
		this.transform = RectangleF2.getEmpty();
		this.startPoint = PointF2.getEmpty().deepClone();
		this.endPoint = PointF2.getEmpty().deepClone();

		// The colors are checked before the points are read, so a null color throws before either
		// point argument is used.
		this.setStartColor(startColor);
		this.setEndColor(endColor);
		startPoint.copyTo(this.startPoint);
		endPoint.copyTo(this.endPoint);
	}

	///	<summary>
	///	Gets rect.
	///	</summary>
	public RectangleF2 getTransform()
	{
		// Returns the brush's own rectangle. Changing the returned object changes the brush.
		return this.transform;
	}

	///	<summary>
	///	Copies the given rectangle into this brush's rectangle.
	///	</summary>
	///	<param name="rect">
	///	The rectangle to copy.
	///	</param>
	public void applyTransform(RectangleF2 rect)
	{
		// The field is final, so the caller's rectangle is written into it and the caller's
		// reference is never kept.
		rect.copyTo(this.transform);
	}

	///	<summary>
	///	Gets or sets value indicating start color.
	///	</summary>
	///	<value>
	///	Value to set.
	///	</value>
	///	<exception cref="ArgumentNullException">
	///	Thrown if the start color <see langword="null" />.
	///	</exception>
	public DrawingColor getStartColor()
	{
		return this.startColor;
	}

	public void setStartColor(DrawingColor value)
	{
		// Unlike the other setters, the color setters reject null, so getStartColor and
		// getEndColor never return null.
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		this.startColor = value;
	}

	///	<summary>
	///	Gets or sets value indicating end color.
	///	</summary>
	///	<value>
	///	Value to set.
	///	</value>
	///	<exception cref="ArgumentNullException">
	///	Thrown if the end color <see langword="null" />.
	///	</exception>
	public DrawingColor getEndColor()
	{
		return this.endColor;
	}

	public void setEndColor(DrawingColor value)
	{
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}

		this.endColor = value;
	}

	///	<summary>
	///	Gets or sets a value indicating whether the angle is scaled.
	///	</summary>
	///	<value>
	///	Value to set.
	///	</value>
	public boolean getScaleAngle()
	{
		return this.scaleAngle;
	}

	public void setScaleAngle(boolean value)
	{
		this.scaleAngle = value;
	}

	public double getAngle()
	{
		return this.angle;
	}

	public void setAngle(double value)
	{
		this.angle = value;
	}

	///	<summary>
	///	Gets value indicating start point.
	///	</summary>
	public PointF2 getStartPoint()
	{
		// Returns the internal point itself, not a copy.
		return this.startPoint;
	}

	///	<summary>
	///	Copies the given point into the start point.
	///	</summary>
	///	<param name="point">
	///	The point to copy.
	///	</param>
	public void applyStartPoint(PointF2 point)
	{
		// Fills the existing point. The argument must not be null.
		point.copyTo(this.startPoint);
	}

	///	<summary>
	///	Gets value indicating end point.
	///	</summary>
	public PointF2 getEndPoint()
	{
		return this.endPoint;
	}

	///	<summary>
	///	Copies the given point into the end point.
	///	</summary>
	///	<param name="point">
	///	The point to copy.
	///	</param>
	public void applyEndPoint(PointF2 point)
	{
		point.copyTo(this.endPoint);
	}
}
