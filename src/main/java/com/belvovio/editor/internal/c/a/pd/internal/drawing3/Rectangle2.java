package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Stores four integers that represent the location and size of a rectangle: the integer
 * counterpart of {@link RectangleF2}.
 */
public class Rectangle2
{
	/**
	 * This one instance is shared. getEmpty and intersect hand out clones, so callers can never
	 * alter it.
	 */
	private static final Rectangle2 EMPTY = new Rectangle2();

	private int x;
	private int y;
	private int width;
	private int height;

	public Rectangle2()
	{
	}

	public Rectangle2(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rectangle2(Point2 location, Size2 size)
	{
		this.x = location.getX();
		this.y = location.getY();
		this.width = size.getWidth();
		this.height = size.getHeight();
	}

	public static Rectangle2 getEmpty() { return EMPTY.Clone(); }

	public Point2 getLocation() { return new Point2(this.x, this.y); }

	public void setLocation(Point2 value)
	{
		this.x = value.getX();
		this.y = value.getY();
	}

	public Size2 getSize() { return new Size2(this.width, this.height); }

	public void setSize(Size2 value)
	{
		this.width = value.getWidth();
		this.height = value.getHeight();
	}

	public int getX() { return this.x; }

	public void setX(int value) { this.x = value; }

	public int getY() { return this.y; }

	public void setY(int value) { this.y = value; }

	public int getWidth() { return this.width; }

	public void setWidth(int value) { this.width = value; }

	public int getHeight() { return this.height; }

	public void setHeight(int value) { this.height = value; }

	public int getLeft() { return this.x; }

	/**
	 * Moves the left edge and keeps the right edge where it was, so the width changes by the
	 * opposite amount.
	 */
	public void setLeft(int value)
	{
		this.width -= value - this.x;
		this.x = value;
	}

	public int getTop() { return this.y; }

	/**
	 * Moves the top edge and keeps the bottom edge where it was.
	 */
	public void setTop(int value)
	{
		this.height -= value - this.y;
		this.y = value;
	}

	public int getRight() { return this.x + this.width; }

	/**
	 * Only the width changes; left and top stay.
	 */
	public void setRight(int value) { this.width = value - this.x; }

	public int getBottom() { return this.y + this.height; }

	public void setBottom(int value) { this.height = value - this.y; }

	/**
	 * True only when all four fields are zero, as for the integer rectangle of the platform this
	 * was ported from. A zero-size rectangle away from the origin is not empty.
	 */
	public boolean isEmpty() { return this.x == 0 && this.y == 0 && this.width == 0 && this.height == 0; }

	/**
	 * True when the rectangle covers at least one pixel: positive width and height.
	 */
	public boolean hasArea() { return this.width > 0 && this.height > 0; }

	public static Rectangle2 fromLeftTopRightBottom(int left, int top, int right, int bottom)
	{
		return new Rectangle2(left, top, right - left, bottom - top);
	}

	/**
	 * Creates the rectangle spanned by two points, in either order; the size is never negative.
	 */
	public static Rectangle2 fromPoints(Point2 p1, Point2 p2)
	{
		int left = Math.min(p1.getX(), p2.getX());
		int right = Math.max(p1.getX(), p2.getX());
		int top = Math.min(p1.getY(), p2.getY());
		int bottom = Math.max(p1.getY(), p2.getY());
		return fromLeftTopRightBottom(left, top, right, bottom);
	}

	/**
	 * Converts the float rectangle of the rendering layer, truncating each value toward zero.
	 */
	public static Rectangle2 fromRectangleF(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 value)
	{
		return new Rectangle2((int) value.getX(), (int) value.getY(), (int) value.getWidth(), (int) value.getHeight());
	}

	/**
	 * Converts a {@link RectangleF2}, truncating each value toward zero.
	 */
	public static Rectangle2 fromRectangleF(RectangleF2 value)
	{
		return new Rectangle2((int) value.getX(), (int) value.getY(), (int) value.getWidth(), (int) value.getHeight());
	}

	/**
	 * Rounds each value of a {@link RectangleF2} to the nearest integer, halves to even.
	 */
	public static Rectangle2 round(RectangleF2 value)
	{
		return new Rectangle2((int) Math.rint(value.getX()), (int) Math.rint(value.getY()),
				(int) Math.rint(value.getWidth()), (int) Math.rint(value.getHeight()));
	}

	/**
	 * Works on a clone, so the rect passed in is left unchanged.
	 */
	public static Rectangle2 inflate(Rectangle2 rect, int x, int y)
	{
		Rectangle2 result = rect.Clone();
		result.inflate(x, y);
		return result;
	}

	/**
	 * Each side moves out by x and y, so the width grows by 2x and the height by 2y.
	 */
	public void inflate(int x, int y)
	{
		this.x -= x;
		this.y -= y;
		this.width += 2 * x;
		this.height += 2 * y;
	}

	/**
	 * Intersects two rectangles. Rectangles that only touch give a zero-width or zero-height
	 * result; only a real gap gives the empty rectangle.
	 */
	public static Rectangle2 intersect(Rectangle2 a, Rectangle2 b)
	{
		int left = Math.max(a.x, b.x);
		int right = Math.min(a.x + a.width, b.x + b.width);
		int top = Math.max(a.y, b.y);
		int bottom = Math.min(a.y + a.height, b.y + b.height);

		if (right >= left && bottom >= top)
			return new Rectangle2(left, top, right - left, bottom - top);

		return EMPTY.Clone();
	}

	/**
	 * Replaces this rectangle with its intersection with the specified rectangle.
	 */
	public void intersect(Rectangle2 rect)
	{
		Rectangle2 intersection = Rectangle2.intersect(rect, this);
		intersection.CloneTo(this);
	}

	/**
	 * Strict comparisons: rectangles that only share an edge do not intersect.
	 */
	public boolean intersectsWith(Rectangle2 rect)
	{
		return rect.x < this.x + this.width &&
				this.x < rect.x + rect.width &&
				rect.y < this.y + this.height &&
				this.y < rect.y + rect.height;
	}

	/**
	 * Returns the smallest rectangle that contains both rectangles. Empty inputs are not skipped.
	 */
	public static Rectangle2 union(Rectangle2 a, Rectangle2 b)
	{
		int left = Math.min(a.x, b.x);
		int right = Math.max(a.x + a.width, b.x + b.width);
		int top = Math.min(a.y, b.y);
		int bottom = Math.max(a.y + a.height, b.y + b.height);
		return new Rectangle2(left, top, right - left, bottom - top);
	}

	public static boolean op_Equality(Rectangle2 a, Rectangle2 b)
	{
		return a.x == b.x && a.y == b.y && a.width == b.width && a.height == b.height;
	}

	public static boolean op_Inequality(Rectangle2 a, Rectangle2 b)
	{
		return !op_Equality(a, b);
	}

	/**
	 * Left and top edges are inside, right and bottom edges are not.
	 */
	public boolean contains(int x, int y)
	{
		return this.x <= x && x < this.x + this.width &&
				this.y <= y && y < this.y + this.height;
	}

	public boolean contains(Point2 point)
	{
		return this.contains(point.getX(), point.getY());
	}

	/**
	 * All edges inclusive, so a rectangle contains itself.
	 */
	public boolean contains(Rectangle2 containee)
	{
		return this.x <= containee.x &&
				containee.x + containee.width <= this.x + this.width &&
				this.y <= containee.y &&
				containee.y + containee.height <= this.y + this.height;
	}

	public void offset(Point2 point)
	{
		this.offset(point.getX(), point.getY());
	}

	public void offset(int x, int y)
	{
		this.x += x;
		this.y += y;
	}

	/**
	 * Moves the origin to the opposite edge where the width or height is negative, so both
	 * become positive.
	 */
	public void normalize()
	{
		if (this.width < 0)
		{
			this.x += this.width;
			this.width = -this.width;
		}

		if (this.height < 0)
		{
			this.y += this.height;
			this.height = -this.height;
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof Rectangle2)) return false;
		Rectangle2 other = (Rectangle2) obj;
		return other.x == x && other.y == y && other.width == width && other.height == height;
	}

	@Override
	public int hashCode()
	{
		return x ^ ((y << 13) | (y >>> 19)) ^ ((width << 26) | (width >>> 6)) ^ ((height << 7) | (height >>> 25));
	}

	@Override
	public String toString()
	{
		return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
	}

	public void CloneTo(Rectangle2 dest)
	{
		dest.x = this.x;
		dest.y = this.y;
		dest.width = this.width;
		dest.height = this.height;
	}

	public Rectangle2 Clone()
	{
		Rectangle2 dest = new Rectangle2();
		this.CloneTo(dest);
		return dest;
	}

	/**
	 * A copy of this rectangle.
	 */
	public Rectangle2 copy()
	{
		return Clone();
	}

	/**
	 * This rectangle as a java.awt rectangle.
	 */
	public java.awt.Rectangle toAwtRectangle()
	{
		return new java.awt.Rectangle(this.x, this.y, this.width, this.height);
	}

	public static boolean isEquals(Rectangle2 rectangleOne, Rectangle2 rectangleTwo)
	{
		return rectangleOne.equals(rectangleTwo);
	}
}
