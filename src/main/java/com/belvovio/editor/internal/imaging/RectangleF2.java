package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Stores a set of four floating-point numbers that represent the location and size of a rectangle.
 */
public class RectangleF2 extends Struct {
	/**
	 * Shared instance with all four values zero, as the no-argument constructor leaves them.
	 */
	private static final RectangleF2 EMPTY;

	static {
		EMPTY = new RectangleF2();
	}

	private float height;
	private float width;


	/**
	 * Initializes a new instance of the class.
	 */
	public RectangleF2() {
	}

	/**
	 * Initializes a new instance of the class.
	 *
	 * @param x      The x.
	 * @param y      The y.
	 * @param width  The width.
	 * @param height The height.
	 */
	public RectangleF2(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	private float x;
	private float y;


	public final float getX() {
		return x;
	}

	public final void setX(float value) {
		this.x = value;
	}


	public final float getY() {
		return y;
	}

	public final void setY(float value) {
		this.y = value;
	}


	public final float getWidth() {
		return width;
	}

	public final void setWidth(float value) {
		this.width = value;
	}


	public final float getHeight() {
		return height;
	}

	public final void setHeight(float value) {
		this.height = value;
	}

	/**
	 * Gets the right edge of the rectangle.
	 *
	 * @return The sum of x and width.
	 */
	public final float getRight() {
		return this.getX() + this.getWidth();
	}

	/**
	 * Gets the bottom edge of the rectangle.
	 *
	 * @return The sum of y and height.
	 */
	public final float getBottom() {
		return this.getY() + this.getHeight();
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 *
	 * @param obj The object to compare with the current object.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RectangleF2)) {
			return false;
		}
		RectangleF2 that = ((RectangleF2) obj).copy();
		return that.getX() == this.getX() && that.getY() == this.getY() && that.getWidth() == this.getWidth() && that.getHeight() == this.getHeight();
	}

	/**
	 * Returns a hash code for this instance.
	 *
	 * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash
	 * table.
	 */
	@Override
	public int hashCode() {
		return (int) (((long) getX()) ^ (((long) getY() << 13 & 0xFFFFFFFFL) | ((long) getY() >> 19)) ^ (((long) getWidth() << 26 & 0xFFFFFFFFL) | ((long) getWidth() >> 6)) ^ (((long) getHeight() << 7 & 0xFFFFFFFFL) | ((long) getHeight() >> 25)));
	}

	/**
	 * Returns a string that represents the current object.
	 *
	 * @return A string that represents the current object.
	 */
	@Override
	public String toString() {

		return
				StringHelper.format(CultureInfo2.getDefault(), "{{X={0}, Y={1}, Width={2}, Height={3}}}", x, y, width, height);
	}

	/**
	 * Overwrites all four fields of dst; the caller supplies a non-null target.
	 */
	public void copyTo(RectangleF2 dst) {
		dst.height = height;
		dst.width = width;
		dst.x = x;
		dst.y = y;
	}

	public RectangleF2 copy() {
		RectangleF2 dst = new RectangleF2();
		this.copyTo(dst);
		return dst;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}


}
