package com.belvovio.editor.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

import java.awt.geom.Rectangle2D;

/**
 * A mutable rectangle of floats: location (x, y) and size (width, height). Right and bottom are
 * derived, never stored, and a negative width or height is kept as given.
 */
public final class RectF {

	private float x;
	private float y;
	private float width;
	private float height;

	public RectF()
	{
	}

	public RectF(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public RectF(PointF2 location, SizeF2 size)
	{
		this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
	}

	/**
	 * From a packed location and a packed size (x or width in the low 32 bits of each, y or
	 * height in the high ones), as getLocationPacked and getSizePacked give them.
	 */
	public RectF(long location, long size)
	{
		this(Float.intBitsToFloat((int) location), Float.intBitsToFloat((int) (location >>> 32)),
				Float.intBitsToFloat((int) size), Float.intBitsToFloat((int) (size >>> 32)));
	}

	/**
	 * A new empty rectangle each call, so callers may change it.
	 */
	public static RectF empty()
	{
		return new RectF();
	}

	public static RectF getEmpty()
	{
		return new RectF();
	}

	public static RectF fromLTRB(float left, float top, float right, float bottom)
	{
		return new RectF(left, top, right - left, bottom - top);
	}

	public float getX()
	{
		return this.x;
	}
	public void setX(float value)
	{
		this.x = value;
	}
	public float getY()
	{
		return this.y;
	}
	public void setY(float value)
	{
		this.y = value;
	}
	public float getWidth()
	{
		return this.width;
	}
	public void setWidth(float value)
	{
		this.width = value;
	}
	public float getHeight()
	{
		return this.height;
	}
	public void setHeight(float value)
	{
		this.height = value;
	}
	public float getLeft()
	{
		return this.x;
	}
	public float getTop()
	{
		return this.y;
	}
	public float getRight()
	{
		return this.x + this.width;
	}
	public float getBottom()
	{
		return this.y + this.height;
	}

	/**
	 * A new point; changing it leaves this rectangle as it is.
	 */
	public PointF2 getLocation()
	{
		return new PointF2(this.x, this.y);
	}
	public void setLocation(PointF2 value)
	{
		this.x = value.getX();
		this.y = value.getY();
	}

	/**
	 * A new size; changing it leaves this rectangle as it is.
	 */
	public SizeF2 getSize()
	{
		return new SizeF2(this.width, this.height);
	}
	public void setSize(SizeF2 value)
	{
		this.width = value.getWidth();
		this.height = value.getHeight();
	}

	public float getCenterX()
	{
		return this.x + this.width / 2f;
	}
	public float getCenterY()
	{
		return this.y + this.height / 2f;
	}

	/**
	 * The location packed into a long as the layout code keeps points: x in the low 32 bits,
	 * y in the high ones (PointFactory.pack).
	 */
	public long getLocationPacked()
	{
		return pack(this.x, this.y);
	}

	/**
	 * The size packed into a long: width in the low 32 bits, height in the high ones
	 * (UnitConverter.packSize).
	 */
	public long getSizePacked()
	{
		return pack(this.width, this.height);
	}

	private static long pack(float low, float high)
	{
		return ((long) Float.floatToIntBits(high) << 32) | (Float.floatToIntBits(low) & 0xFFFFFFFFL);
	}

	public static Rectangle2D.Float toRectangle2D(RectF rect)
	{
		return new Rectangle2D.Float(rect.x, rect.y, rect.width, rect.height);
	}

	public static RectF fromRectangle2D(Rectangle2D.Float rect)
	{
		return new RectF(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * A zero or negative width or height counts as empty, wherever the rectangle lies.
	 */
	public boolean isEmpty()
	{
		return this.width <= 0.0f || this.height <= 0.0f;
	}

	/**
	 * Left and top edges are inside, right and bottom edges are not.
	 */
	public boolean contains(float x, float y)
	{
		return this.x <= x && x < this.x + this.width && this.y <= y && y < this.y + this.height;
	}
	public boolean contains(PointF2 pt)
	{
		return contains(pt.getX(), pt.getY());
	}
	/**
	 * All edges inclusive, so a rectangle contains itself.
	 */
	public boolean contains(RectF rect)
	{
		return this.x <= rect.x && rect.x + rect.width <= this.x + this.width
				&& this.y <= rect.y && rect.y + rect.height <= this.y + this.height;
	}

	/**
	 * Each side moves out by x and y, so the width grows by 2x and the height by 2y.
	 */
	public void inflate(float x, float y)
	{
		this.x -= x;
		this.y -= y;
		this.width += 2 * x;
		this.height += 2 * y;
	}

	/**
	 * A copy of rect grown by x on the left and right and by y on the top and bottom (shrunk for
	 * negative values); rect stays as it is.
	 */
	public static RectF inflate(RectF rect, float x, float y)
	{
		RectF result = new RectF(rect.x, rect.y, rect.width, rect.height);
		result.inflate(x, y);
		return result;
	}

	public void offset(float dx, float dy)
	{
		this.x += dx;
		this.y += dy;
	}
	public void offset(PointF2 pos)
	{
		offset(pos.getX(), pos.getY());
	}

	/**
	 * Strict comparisons: rectangles that only share an edge do not intersect.
	 */
	public boolean intersectsWith(RectF rect)
	{
		return rect.x < this.x + this.width && this.x < rect.x + rect.width
				&& rect.y < this.y + this.height && this.y < rect.y + rect.height;
	}

	/**
	 * The overlap of both; touching rectangles give a zero-size result, a gap gives the empty
	 * rectangle.
	 */
	public static RectF intersect(RectF a, RectF b)
	{
		float left = Math.max(a.x, b.x);
		float right = Math.min(a.x + a.width, b.x + b.width);
		float top = Math.max(a.y, b.y);
		float bottom = Math.min(a.y + a.height, b.y + b.height);
		if (right >= left && bottom >= top)
			return new RectF(left, top, right - left, bottom - top);
		return new RectF();
	}

	/**
	 * Replaces this rectangle with its overlap with rect.
	 */
	public void intersect(RectF rect)
	{
		RectF r = intersect(rect, this);
		this.x = r.x;
		this.y = r.y;
		this.width = r.width;
		this.height = r.height;
	}

	/**
	 * The smallest rectangle holding both. Empty inputs are not skipped.
	 */
	public static RectF union(RectF a, RectF b)
	{
		float left = Math.min(a.x, b.x);
		float right = Math.max(a.x + a.width, b.x + b.width);
		float top = Math.min(a.y, b.y);
		float bottom = Math.max(a.y + a.height, b.y + b.height);
		return new RectF(left, top, right - left, bottom - top);
	}

	public static boolean areEqual(RectF left, RectF right)
	{
		if (left == right)
			return true;
		if (left == null || right == null)
			return false;
		return left.x == right.x && left.y == right.y && left.width == right.width && left.height == right.height;
	}

	@Override
	public boolean equals(Object obj)
	{
		return (obj instanceof RectF) && areEqual(this, (RectF)obj);
	}

	@Override
	public int hashCode()
	{
		return Float.floatToIntBits(this.x + 0.0f) ^ Integer.rotateLeft(Float.floatToIntBits(this.y + 0.0f), 13)
				^ Integer.rotateLeft(Float.floatToIntBits(this.width + 0.0f), 26)
				^ Integer.rotateLeft(Float.floatToIntBits(this.height + 0.0f), 7);
	}

	@Override
	public String toString()
	{
		return "{X=" + this.x + ",Y=" + this.y + ",Width=" + this.width + ",Height=" + this.height + "}";
	}
}
