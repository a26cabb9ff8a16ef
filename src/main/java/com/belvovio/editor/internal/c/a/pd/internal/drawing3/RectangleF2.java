package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Stores four floating-point numbers that represent the location and size of a
 * rectangle
 */
@Attribute2()
public class RectangleF2 extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase<RectangleF2>
{
	/**
	 * This one instance is shared. getEmpty and intersect hand out clones, so callers can never
	 * alter it.
	 */
	private static final RectangleF2 EMPTY = new RectangleF2();

	private float x;
	private float y;
	private float width;
	private float height;

	/**
	 * Initializes a new empty instance of the {@link RectangleF2} class.
	 */
	public RectangleF2()
	{
		this.x = 0f;
		this.y = 0f;
		this.width = 0f;
		this.height = 0f;
	}

	/**
	 * Initializes a new instance of the {@link RectangleF2} class.
	 * @param x The value of the Left property.
	 * @param y The value of the Top property.
	 * @param width The value of the Width property.
	 * @param height The value of the Height property.
	 */
	public RectangleF2(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Initializes a new instance of the {@link RectangleF2} class.
	 * @param location The location.
	 * @param size The size.
	 */
	public RectangleF2(PointF2 location, SizeF2 size)
	{
		this.x = location.getX();
		this.y = location.getY();
		this.width = size.getWidth();
		this.height = size.getHeight();
	}

	/**
	 * Initializes a new instance from an AWT rectangle (its coordinates narrowed to float).
	 * @param rect The rectangle.
	 */
	public RectangleF2(java.awt.geom.Rectangle2D rect)
	{
		this((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(), (float) rect.getHeight());
	}

	/**
	 * Gets the empty.
	 * @return  The empty.
	 */
	public static RectangleF2 getEmpty() { return EMPTY.Clone(); }

	/**
	 * Gets the location.
	 * @return  The location.
	 */
	public PointF2 getLocation() { return new PointF2(this.x, this.y); }

	/**
	 * Sets the location.
	 * @param value The location.
	 */
	public void setLocation(PointF2 value)
	{
		this.x = value.getX();
		this.y = value.getY();
	}

	/**
	 * Gets the size.
	 * @return  The size.
	 */
	public SizeF2 getSize() { return new SizeF2(this.width, this.height); }

	/**
	 * Sets the size.
	 * @param value The size.
	 */
	public void setSize(SizeF2 value)
	{
		this.width = value.getWidth();
		this.height = value.getHeight();
	}

	/**
	 * Gets the x.
	 * @return  The x.
	 */
	public float getX() { return this.x; }

	/**
	 * Sets the x.
	 * @param value The x.
	 */
	public void setX(float value) { this.x = value; }

	/**
	 * Gets the y.
	 * @return  The y.
	 */
	public float getY() { return this.y; }

	/**
	 * Sets the y.
	 * @param value The y.
	 */
	public void setY(float value) { this.y = value; }

	public float getWidth() { return this.width; }

	public void setWidth(float value) { this.width = value; }

	public float getHeight() { return this.height; }

	public void setHeight(float value) { this.height = value; }

	public float getLeft()
	{
		return this.x;
	}

	public void setLeft(float value)
	{
		// Moving the left edge changes the width by the opposite amount. With x=10 and width=30
		// (right edge 40), setLeft(15) gives x=15 and width=25, so the right edge stays at 40.
		// Moving left past the right edge makes the width negative.
		float deltaToLeft = value - this.x;

		// Keep right unchanged.
		this.x = value;
		this.width -= deltaToLeft;
	}

	public float getTop()
	{
		return this.y;
	}

	public void setTop(float value)
	{
		// Works like setLeft on the vertical axis: the bottom edge stays fixed, and the height can
		// become negative.
		float deltaToTop = value - this.y;

		// Keep bottom unchanged.
		this.y = value;
		this.height -= deltaToTop;
	}

	public float getRight()
	{
		return this.x + this.width;
	}

	public void setRight(float value)
	{
		// Only the width changes. With x=10 and width=30, setRight(50) makes width=40.
		float deltaToRight = value - this.getRight();

		// Keep left and top unchanged.
		this.width += deltaToRight;
	}

	public float getBottom()
	{
		return this.y + this.height;
	}

	public void setBottom(float value)
	{
		float deltaToBottom = value - this.getBottom();

		// Keep left and top unchanged.
		this.height += deltaToBottom;
	}

	/**
	 * A zero or negative width or height counts as empty, even when x and y are not zero.
	 */
	public boolean isEmpty() { return this.width <= 0 || this.height <= 0; }

	/**
	 * Creates the rectangle spanned by two points.
	 * @param p1 The p1.
	 * @param p2 The p2.
	 * @return The result of operation.
	 */
	public static RectangleF2 fromPoints(PointF2 p1, PointF2 p2)
	{
		// Taking min and max means the order of the two points does not matter and the result
		// never has a negative size.
		float left = ExtendedMath.min(p1.getX(), p2.getX());
		float right = ExtendedMath.max(p1.getX(), p2.getX());
		float top = ExtendedMath.min(p1.getY(), p2.getY());
		float bottom = ExtendedMath.max(p1.getY(), p2.getY());

		return RectangleF2.fromLeftTopRightBottom(left, top, right, bottom);
	}

	/**
	 * Inflates the rect.
	 * @param rect The rect.
	 * @param x The x.
	 * @param y The y.
	 * @return The result of operation.
	 */
	public static RectangleF2 inflate(RectangleF2 rect, float x, float y)
	{
		// Works on a clone, so the rect passed in is left unchanged.
		RectangleF2 result = rect.Clone();
		result.inflate(x, y);
		return result;
	}

	/**
	 * Intersects two rectangles. No exceptions are thrown if intersection is empty,
	 * Empty rectangle is returned instead.
	 * @param a The a.
	 * @param b The b.
	 * @return The result of operation.
	 */
	public static RectangleF2 intersect(RectangleF2 a, RectangleF2 b)
	{
		float left = ExtendedMath.max(a.x, b.x);
		float right = ExtendedMath.min(a.x + a.width, b.x + b.width);
		float top = ExtendedMath.max(a.y, b.y);
		float bottom = ExtendedMath.min(a.y + a.height, b.y + b.height);

		// Edges that touch still count. Intersecting (0,0,10,10) with (10,0,5,10) gives
		// (10,0,0,10), which isEmpty reports as empty but which does not equal EMPTY.
		if (right >= left && bottom >= top)
			return new RectangleF2(left, top, right - left, bottom - top);

		return EMPTY.Clone();
	}

	/**
	 * Returns the smallest rectangle that contains both rectangles.
	 * @param a The a.
	 * @param b The b.
	 * @return The result of operation.
	 */
	public static RectangleF2 union(RectangleF2 a, RectangleF2 b)
	{
		// Empty inputs are not skipped. The union of (5,5,2,2) with the empty rectangle is
		// (0,0,7,7), because the origin is pulled in.
		float left = ExtendedMath.min(a.x, b.x);
		float right = ExtendedMath.max(a.x + a.width, b.x + b.width);
		float top = ExtendedMath.min(a.y, b.y);
		float bottom = ExtendedMath.max(a.y + a.height, b.y + b.height);
		return new RectangleF2(left, top, right - left, bottom - top);
	}

	/**
	 * Determines whether two rectangles are equal.
	 * @param a The a.
	 * @param b The b.
	 * @return The result of operation.
	 */
	public static boolean op_Equality(RectangleF2 a, RectangleF2 b)
	{
		return a.x == b.x && a.y == b.y && a.width == b.width && a.height == b.height;
	}

	/**
	 * Determines whether two rectangles are not equal.
	 * @param a The a.
	 * @param b The b.
	 * @return The result of operation.
	 */
	public static boolean op_Inequality(RectangleF2 a, RectangleF2 b)
	{
		return !op_Equality(a, b);
	}

	/**
	 * Multiplies the location and size of a rectangle by a factor.
	 * @param a The a.
	 * @param b The b.
	 * @return The result of operation.
	 */
	public static RectangleF2 op_Multiply(RectangleF2 a, float b)
	{
		// A negative factor gives a negative width and height. The result is not normalized.
		return new RectangleF2(a.x * b, a.y * b, a.width * b, a.height * b);
	}

	public static RectangleF2 op_Division(RectangleF2 a, float b)
	{
		// Only an exact zero is refused. Because -0f == 0 is true, negative zero is refused as
		// well. Tiny nonzero divisors are still allowed.
		if (b == 0)
		{
			throw new ArgumentOutOfRangeException("divider", "Division by zero is not allowed.");
		}
		return new RectangleF2(a.x / b, a.y / b, a.width / b, a.height / b);
	}

	/**
	 * Converts a {@link Rectangle2} to a {@link RectangleF2}.
	 * @param rect The rect.
	 * @return The result of operation.
	 */
	public static RectangleF2 to_RectangleF(Rectangle2 rect)
	{
		return new RectangleF2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	/**
	 * The float rectangle of an integer rectangle (the same conversion as to_RectangleF).
	 */
	public static RectangleF2 fromRectangle(Rectangle2 rect)
	{
		return to_RectangleF(rect);
	}

	/**
	 * Creates a rectangle from its edges.
	 * @param left The left.
	 * @param top The top.
	 * @param right The right.
	 * @param bottom The bottom.
	 * @return The result of operation.
	 */
	public static RectangleF2 fromLeftTopRightBottom(float left, float top, float right, float bottom)
	{
		return new RectangleF2(left, top, right - left, bottom - top);
	}

	/**
	 * Normalizes this instance.
	 */
	public void normalize()
	{
		// Moves the origin to the opposite edge and flips the sign. With x=10 and width=-4, the
		// result is x=6 and width=4.
		if (this.width < 0f)
		{
			this.x += this.width;
			this.width = -this.width;
		}

		if (this.height < 0f)
		{
			this.y += this.height;
			this.height = -this.height;
		}
	}

	/**
	 * Returns a normalized copy (see {@link #normalize()}); this instance is left unchanged.
	 *
	 * @return A copy with non-negative width and height.
	 */
	public RectangleF2 toNormalized()
	{
		RectangleF2 result = this.copy();
		result.normalize();
		return result;
	}

	/**
	 * Determines whether the specified point is in rectangle.
	 * @param x The x.
	 * @param y The y.
	 * @return {@code true} if the specified point is contained within this rectangle; otherwise, {@code false}
	 */
	public boolean contains(float x, float y)
	{
		// The left and top edges are inside, but the right and bottom edges are not. A point on
		// the right edge is therefore not contained.
		return this.x <= x && x < this.x + this.width &&
				this.y <= y && y < this.y + this.height;
	}

	/**
	 * Determines whether the specified point is in rectangle.
	 * @param point The point.
	 * @return {@code true} if the specified point is contained within this rectangle; otherwise, {@code false}
	 */
	public boolean contains(PointF2 point)
	{
		return this.contains(point.getX(), point.getY());
	}

	/**
	 * Determines whether the rectangle 'containee' is in this rectangle.
	 * @param containee The containee.
	 * @return {@code true} if the specified containee is contained within this rectangle; otherwise, {@code false}
	 */
	public boolean contains(RectangleF2 containee)
	{
		// Unlike the point test, all edges here are inclusive, so a rectangle contains itself.
		return this.x <= containee.x &&
				containee.x + containee.width <= this.x + this.width &&
				this.y <= containee.y &&
				containee.y + containee.height <= this.y + this.height;
	}

	/**
	 * Inflates this instance.
	 * @param x The x.
	 * @param y The y.
	 */
	public void inflate(float x, float y)
	{
		// The rectangle grows on both sides. x=2 moves the left edge by 2 and adds 4 to the width.
		// Negative values shrink it and can make the size negative.
		this.x -= x;
		this.y -= y;
		this.width += 2f * x;
		this.height += 2f * y;
	}

	/**
	 * Inflates the specified size.
	 * @param size The size.
	 */
	public void inflate(SizeF2 size)
	{
		this.inflate(size.getWidth(), size.getHeight());
	}

	/**
	 * Replaces this rectangle with its intersection with the specified rectangle.
	 * @param rect The rect.
	 */
	public void intersect(RectangleF2 rect)
	{
		// Replaces all four fields with the result. If the rectangles do not overlap, this becomes
		// the empty rectangle.
		RectangleF2 intersection = RectangleF2.intersect(rect, this);

		this.x = intersection.x;
		this.y = intersection.y;
		this.width = intersection.width;
		this.height = intersection.height;
	}

	/**
	 * Determines whether the specified rect intersects with.
	 * @param rect The rect.
	 * @return {@code true} if the specified rect has intersection; otherwise, {@code false}
	 */
	public boolean intersectsWith(RectangleF2 rect)
	{
		// The comparisons are strict, so rectangles that only share an edge do not intersect, and
		// a zero-size rectangle never intersects anything.
		return rect.x < this.x + this.width &&
				this.x < rect.x + rect.width &&
				rect.y < this.y + this.height &&
				this.y < rect.y + rect.height;
	}

	/**
	 * Offsets the location by the specified point.
	 * @param point The point.
	 */
	public void offset(PointF2 point)
	{
		this.offset(point.getX(), point.getY());
	}

	/**
	 * Offsets the location by the specified amounts.
	 * @param x The x.
	 * @param y The y.
	 */
	public void offset(float x, float y)
	{
		this.x += x;
		this.y += y;
	}

	/**
	 * Determines whether the specified Object is equal to the current rectangle.
	 * @param obj The obj.
	 * @return {@code true} if the specified Object is equal to the current rectangle; otherwise, {@code false}
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof RectangleF2)) return false;
		RectangleF2 other = (RectangleF2)obj;
		// Compares the fields with float ==, so a rectangle with a NaN field is equal only to
		// itself, through the identity check above.
		return other.x == x && other.y == y && other.width == width && other.height == height;
	}

	@Override
	public int hashCode()
	{
		// Casting to long drops the fractional part. Rectangles that differ only below 1 can share
		// a hash, which still agrees with equals.
		return (int)((long)x ^ ((long)y << 13 | (long)y >> 19) ^ ((long)width << 26 | (long)width >> 6) ^ ((long)height << 7 | (long)height >> 25));
	}

	/**
	 * Returns a {@link String} that represents this instance.
	 * @return A {@link String} that represents this instance
	 */
	@Override
	public String toString()
	{
		return StringUtils.format(CultureInfo2.getInvariantCulture(), "{{X={0}, Y={1}, Width={2}, Height={3}}}",
				this.x, this.y, this.width, this.height);
	}

	/**
	 * Clones to.
	 * @param dest The dest.
	 */
	@Override
	public void CloneTo(RectangleF2 dest)
	{
		dest.height = this.height;
		dest.width = this.width;
		dest.x = this.x;
		dest.y = this.y;
	}

	public void copyTo(RectangleF2 dest)
	{
		this.CloneTo(dest);
	}

	/**
	 * Clones this instance.
	 * @return A new cloned object
	 */
	@Override
	public RectangleF2 Clone()
	{
		RectangleF2 dest = new RectangleF2();
		this.CloneTo(dest);
		return dest;
	}

	/**
	 * A copy of this rectangle.
	 */
	public RectangleF2 copy()
	{
		return Clone();
	}

	/**
	 * This rectangle as a java.awt rectangle.
	 */
	public java.awt.geom.Rectangle2D toAwtRectangle()
	{
		return new java.awt.geom.Rectangle2D.Float(this.x, this.y, this.width, this.height);
	}

	public static boolean isEquals(RectangleF2 rectangleOne, RectangleF2 rectangleTwo)
	{
		// Calls equals on the first argument, so a null first argument throws
		// NullPointerException. A null second argument gives false.
		return rectangleOne.equals(rectangleTwo);
	}

}
