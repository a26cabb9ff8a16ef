package com.belvovio.editor.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * An integer rectangle (left, top, width, height) of the chart renderer; RectF is its float
 * counterpart.
 */
public class Bounds {

	private int x;
	private int y;
	private int width;
	private int height;

	public Bounds()
	{
	}

	public Bounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static Bounds empty()
	{
		return new Bounds();
	}

	/** The rectangle from its left, top, right and bottom edges. */
	public static Bounds fromLtrb(int left, int top, int right, int bottom)
	{
		return new Bounds(left, top, right - left, bottom - top);
	}

	/**
	 * Drops the fractions of the float rectangle (each value is truncated toward zero).
	 */
	public static Bounds fromRect(RectF rect)
	{
		return new Bounds((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
	}

	public static Bounds fromRectF(RectF rect)
	{
		return fromRect(rect);
	}

	public static Bounds of(RectF rect)
	{
		return fromRect(rect);
	}

	/**
	 * Rounds each value of the float rectangle to the nearest integer.
	 */
	public static Bounds round(RectF rect)
	{
		return new Bounds(Math.round(rect.getX()), Math.round(rect.getY()), Math.round(rect.getWidth()), Math.round(rect.getHeight()));
	}

	public int getX()
	{
		return this.x;
	}
	public void setX(int value)
	{
		this.x = value;
	}
	public int getY()
	{
		return this.y;
	}
	public void setY(int value)
	{
		this.y = value;
	}
	public int getWidth()
	{
		return this.width;
	}
	public void setWidth(int value)
	{
		this.width = value;
	}
	public int getHeight()
	{
		return this.height;
	}
	public void setHeight(int value)
	{
		this.height = value;
	}
	public int getLeft()
	{
		return this.x;
	}
	public int getTop()
	{
		return this.y;
	}
	public int getRight()
	{
		return this.x + this.width;
	}
	public int getBottom()
	{
		return this.y + this.height;
	}

	public Size2 getSize()
	{
		return new Size2(this.width, this.height);
	}

	/**
	 * True when all four values are zero.
	 */
	public boolean isEmpty()
	{
		return this.x == 0 && this.y == 0 && this.width == 0 && this.height == 0;
	}

	/**
	 * Grows the rectangle by dx on the left and right, and by dy at the top and bottom.
	 */
	public void inflate(int dx, int dy)
	{
		this.x -= dx;
		this.y -= dy;
		this.width += 2 * dx;
		this.height += 2 * dy;
	}
}
