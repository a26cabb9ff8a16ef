package com.belvovio.editor.internal.layout4;

class ShapeGeometry2 extends Entity2
{
	/// <summary>
	/// Transform of the corresponding shape.
	/// </summary>

	private ShapeProperties4 transform;
	/// <summary>
	/// X, Y offset of the shape.
	/// </summary>

	private double offsetX, offsetY;

	/// <summary>
	/// X, Y extents of the shape.
	/// </summary>

	private double sizeX, sizeY;

	/// <summary>
	/// Gets or sets the shape transform.
	/// </summary>
	/// <value>The shape transform.</value>
	final ShapeProperties4 getTransform()
	{
		return transform;
	}

	final void setTransform(ShapeProperties4 value)
	{
		transform = value;
	}

	/// <summary>
	/// Gets or sets the X offset of the shape.
	/// </summary>
	/// <value>The X offset.</value>
	final double getOffsetX()
	{
		return offsetX;
	}

	final void setOffsetX(double value)
	{
		offsetX = value;
	}

	/// <summary>
	/// Gets or sets the Y offset of the shape.
	/// </summary>
	/// <value>The Y offset.</value>
	final double getOffsetY()
	{
		return offsetY;
	}

	final void setOffsetY(double value)
	{
		offsetY = value;
	}

	/// <summary>
	/// Gets or sets the X size of the shape.
	/// </summary>
	/// <value>The X size.</value>
	final double getSizeX()
	{
		return sizeX;
	}

	final void setSizeX(double value)
	{
		sizeX = value;
	}

	/// <summary>
	/// Gets or sets the Y size of the shape.
	/// </summary>
	/// <value>The Y size.</value>
	final double getSizeY()
	{
		return sizeY;
	}

	final void setSizeY(double value)
	{
		sizeY = value;
	}
}
