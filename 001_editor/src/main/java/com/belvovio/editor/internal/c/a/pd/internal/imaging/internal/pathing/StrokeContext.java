package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Inputs for outlining: the shape, pen, transform and fill flag. Fields that are not set stay null
 * or false.
 */
public class StrokeContext
{
	private Shape shape;
	private StrokePen pen;
	private AffineTransform transform;
	private boolean filled;

	/**
	 * Initializes a new instance of the [StrokeContext] class.
	 */
	public StrokeContext()
	{
	}

	/**
	 * Initializes a new instance of the [StrokeContext] class.
	 *
	 * @param other Other context
	 */
	public StrokeContext(StrokeContext other)
	{
		// Shallow copy: the shape, pen and transform objects are shared with other, so changing
		// the AffineTransform affects both contexts.
		this.shape = other.shape;
		this.pen = other.pen;
		this.transform = other.transform;
		this.filled = other.filled;
	}

	/**
	 * Gets or sets the shape to draw.
	 */
	public Shape getShape()
	{
		return shape;
	}

	public void setShape(Shape shape)
	{
		this.shape = shape;
	}

	/**
	 * Gets or sets rendering pen.
	 */
	public StrokePen getPen()
	{
		return pen;
	}

	public void setPen(StrokePen pen)
	{
		this.pen = pen;
	}

	/**
	 * Gets or sets path transform.
	 */
	public AffineTransform getTransform()
	{
		return transform;
	}

	public void setTransform(AffineTransform value)
	{
		this.transform = value;
	}

	/**
	 * Gets or sets the filled flag.
	 */
	public boolean isFilled()
	{
		return filled;
	}

	public void setFilled(boolean filled)
	{
		this.filled = filled;
	}
}
