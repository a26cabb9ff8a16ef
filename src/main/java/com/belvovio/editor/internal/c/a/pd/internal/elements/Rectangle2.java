/*
 * Holds four edge values, left, bottom, right and top, fixed at construction with getters only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class Rectangle2 extends Element2
{
	private double left;
	private double bottom;
	private double right;
	private double top;

	/**
	 * Edges are stored as given; nothing checks that left is below right or bottom below top.
	 */
	public Rectangle2(double left, double bottom, double right, double top)
	{
		super(5, 16);
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		this.top = top;
	}

	public double getLeft()
	{
		return left;
	}

	public double getBottom()
	{
		return bottom;
	}

	public double getRight()
	{
		return right;
	}

	public double getTop()
	{
		return top;
	}
}
