package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Width and height can be set only through the constructor or copyTo.
 */
public class Size2 extends Struct {
	private static final Size2 EMPTY;

	static {
		EMPTY = new Size2();
	}

	public Size2() {
	}

	public Size2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	private int width;
	private int height;


	public final int getWidth() {
		return width;
	}


	public final int getHeight() {
		return height;
	}

	/**
	 * Determines whether the specified object is equal to this instance.
	 *
	 * @param obj The object to compare with the current object.
	 * @return true if the specified object is equal to this instance; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Size2)) {
			return false;
		}
		Size2 that = ((Size2) obj).copy();
		return that.width == this.width && that.height == this.height;
	}

	/**
	 * Returns a hash code for this instance.
	 *
	 * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash
	 * table.
	 */
	@Override
	public int hashCode() {
		return width ^ height;
	}

	/**
	 * Returns a string that represents the current object.
	 *
	 * @return A string that represents the current object.
	 */
	@Override
	public String toString() {

		return
				StringHelper.format(CultureInfo2.getDefault(), "{{Width={0}, Height={1}}}", width, height);
	}

	/**
	 * Overwrites both fields of dst; the caller supplies a non-null target.
	 */
	public void copyTo(Size2 dst) {
		dst.width = width;
		dst.height = height;
	}

	public Size2 copy() {
		Size2 dst = new Size2();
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
