package com.belvovio.editor.internal.c.a.i.internal.plot;

/**
 * Holds a scale with integer left, top, right and bottom edges. Nothing here checks that left is
 * below right or that top is below bottom.
 */
public class PlotExtent
{
	/** 
	 The scale of the extent.
	*/
	private double scale;
	public final double getScale()
	{
		return scale;
	}

	public final void setScale(double value)
	{
		scale = value;
	}

	/** 
	 The left side of the extent.
	*/
	private int left;
	public final int getLeft()
	{
		return left;
	}

	public final void setLeft(int value)
	{
		left = value;
	}

	/** 
	 The top of the extent.
	*/
	private int top;
	public final int getTop()
	{
		return top;
	}

	public final void setTop(int value)
	{
		top = value;
	}

	/** 
	 The right side of the extent.
	*/
	private int right;
	public final int getRight()
	{
		return right;
	}

	public final void setRight(int value)
	{
		right = value;
	}

	/** 
	 The bottom side of the extent.
	*/
	private int bottom;
	public final int getBottom()
	{
		return bottom;
	}

	public final void setBottom(int value)
	{
		bottom = value;
	}

	/**
	 * Stores the values exactly as given, with no validation or reordering of the edges.
	 */
	public PlotExtent(double scale, int left, int top, int right, int bottom)
	{
		this.scale = scale;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
