package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

///<summary>
///Represents a brush that uses a path gradient.
///</summary>
public class PathGradientBrush2 extends ShadingBase
{
	///<summary>
	///Point representing the center of the gradient.
	///</summary>
	private final PointF2 centerPoint;
	///<summary>
	///Path that defines the area filled by the gradient.
	///</summary>
	private PathShape path;
	///<summary>
	///Point that defines the focus for the radial gradient.
	///</summary>
	private final PointF2 focusPoint;
	///<summary>
	///Color at the center of the path gradient.
	///</summary>
	private DrawingColor centerColor;
	///<summary>
	///Color at the border of the path gradient.
	///</summary>
	private DrawingColor[] surroundColors;

	///<summary>
	///Initializes a new instance of the <see cref="PathGradientBrush2"/> class.
	///</summary>
	///<param name="path">
	///The path that defines the area filled by the gradient.
	///</param>
	///<param name="centerPoint">
	///The center of the gradient.
	///</param>
	public PathGradientBrush2(PathShape path, PointF2 centerPoint)
	{
		super(BrushType.PATH_GRADIENT);

		// The center and focus points belong to this brush. The focus point stays a default
		// PointF2 until applyFocusPoint is called.
		this.centerPoint = new PointF2();
		this.focusPoint = new PointF2();

		// The path is kept by reference with no null check. centerColor and surroundColors stay
		// null until they are set.
		this.path = path;
		centerPoint.copyTo(this.centerPoint);
	}

	///<summary>
	///Gets or sets the path that defines the area filled by the gradient.
	///</summary>
	///<value>
	///Path that defines the area filled by the gradient.
	///</value>
	public PathShape getPath()
	{
		return this.path;
	}

	public void setPath(PathShape value)
	{
		// null is accepted here. There is no check as in LinearGradientBrush2.
		this.path = value;
	}

	///<summary>
	///Gets or sets the color at the center of the path gradient.
	///</summary>
	///<value>
	///Color at the center of the path gradient.
	///</value>
	public DrawingColor getCenterColor()
	{
		return this.centerColor;
	}

	public void setCenterColor(DrawingColor value)
	{
		// null is accepted, so getCenterColor can return null even after it has been set.
		this.centerColor = value;
	}

	///<summary>
	///Gets the Point that represents the center of the path gradient.
	///</summary>
	///<value>
	///Point that represents the center of the path gradient.
	///</value>
	public PointF2 getCenterPoint()
	{
		// Returns the internal point. Mutating it moves the brush's center.
		return this.centerPoint;
	}

	///<summary>
	///Copies the given point into the center point.
	///</summary>
	///<param name="point">
	///The point to copy.
	///</param>
	public void applyCenterPoint(PointF2 point)
	{
		point.copyTo(this.centerPoint);
	}

	///<summary>
	///Gets the Point that represents the focus of the path gradient.
	///</summary>
	///<value>
	///Point that represents the focus of the path gradient.
	///</value>
	public PointF2 getFocusPoint()
	{
		return this.focusPoint;
	}

	///<summary>
	///Copies the given point into the focus point.
	///</summary>
	///<param name="point">
	///The point to copy.
	///</param>
	public void applyFocusPoint(PointF2 point)
	{
		point.copyTo(this.focusPoint);
	}

	///<summary>
	///Gets or sets the color at the border of the path gradient.
	///</summary>
	///<value>
	///Colors at the border of the path gradient.
	///</value>
	public DrawingColor[] getSurroundColors()
	{
		return this.surroundColors;
	}

	public void setSurroundColors(DrawingColor[] value)
	{
		// The array is stored by reference, so later edits to it by the caller show through this
		// brush.
		this.surroundColors = value;
	}
}
