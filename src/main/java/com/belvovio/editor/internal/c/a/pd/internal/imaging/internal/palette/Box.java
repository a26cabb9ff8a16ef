package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

/**
 * Float rectangle value (x, y, width, height) of the EMF+ record blocks and geometry helpers.
 * Copied by value: copy, copyTo and copyFrom never share the instance.
 */
public class Box
{
	private float x;
	private float y;
	private float width;
	private float height;

	public Box()
	{
	}

	public Box(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Builds a box from its left, top, right and bottom edges.
	 */
	public static Box create(float left, float top, float right, float bottom)
	{
		return new Box(left, top, right - left, bottom - top);
	}

	public static Box empty()
	{
		return new Box();
	}

	/**
	 * The smallest box holding both; empty inputs are not skipped (the origin is pulled in).
	 */
	public static Box union(Box a, Box b)
	{
		float left = Math.min(a.x, b.x);
		float top = Math.min(a.y, b.y);
		float right = Math.max(a.x + a.width, b.x + b.width);
		float bottom = Math.max(a.y + a.height, b.y + b.height);
		return create(left, top, right, bottom);
	}

	public float getX() { return this.x; }

	public float getY() { return this.y; }

	public float getWidth() { return this.width; }

	public float getHeight() { return this.height; }

	public float getLeft() { return this.x; }

	public float getTop() { return this.y; }

	public float getRight() { return this.x + this.width; }

	public float getBottom() { return this.y + this.height; }

	/**
	 * Moves the left edge; the right edge stays where it is.
	 */
	public void setLeft(float value)
	{
		this.width -= value - this.x;
		this.x = value;
	}

	/**
	 * Moves the top edge; the bottom edge stays where it is.
	 */
	public void setTop(float value)
	{
		this.height -= value - this.y;
		this.y = value;
	}

	public void setRight(float value)
	{
		this.width = value - this.x;
	}

	public void setBottom(float value)
	{
		this.height = value - this.y;
	}

	/**
	 * A zero or negative width or height counts as empty.
	 */
	public boolean isEmpty() { return this.width <= 0 || this.height <= 0; }

	public Box copy()
	{
		return new Box(this.x, this.y, this.width, this.height);
	}

	public void copyTo(Box dest)
	{
		dest.x = this.x;
		dest.y = this.y;
		dest.width = this.width;
		dest.height = this.height;
	}

	/** Copies this box into target (the converted CloneTo: a.copyFrom(b) writes a into b). */
	public void copyFrom(Box target)
	{
		this.copyTo(target);
	}
}
