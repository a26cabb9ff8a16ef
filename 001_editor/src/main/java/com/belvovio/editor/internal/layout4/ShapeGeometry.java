package com.belvovio.editor.internal.layout4;

/**
 * Holds a shape's position and its left and top offsets.
 */
final class ShapeGeometry extends ChartBase
{
	/**
	 Initializes a new instance of the {@link ShapeGeometry} class.
	 */
	public ShapeGeometry(StyleCache styleCache)
	{
		super(styleCache);
	}

	/**
	 Gets the position of the shape.
	 */
	private int position;

	public final int getPosition()
	{
		return position;
	}

	public final void setPosition(int value)
	{
		position = value;
	}

	/**
	 Gets the left of the shape; NaN when not set.
	 */
	private double left = Double.NaN;

	/**
	 * NaN means unset; test with Double.isNaN, since NaN never equals itself.
	 */
	public final double getLeft()
	{
		return left;
	}

	public final void setLeft(double value)
	{
		left = value;
	}

	/**
	 Gets the top of the shape; NaN when not set.
	 */
	private double top = Double.NaN;

	/**
	 * NaN means unset, as for left.
	 */
	public final double getTop()
	{
		return top;
	}

	public final void setTop(double value)
	{
		top = value;
	}

}
