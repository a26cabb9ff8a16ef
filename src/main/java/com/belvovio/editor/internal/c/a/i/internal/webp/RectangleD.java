/*
 * Mutable holder of six double values with field-by-field copying and equality; Clone and CloneTo
 * both go through copyTo.
 */
package com.belvovio.editor.internal.c.a.i.internal.webp;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

// Value type holding six double components.
public class RectangleD extends CloneableBase {
	double left;

	double top;

	double right;

	double bottom;

	double width;

	double height;

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	// Copies all values from this instance to another one.
	public void copyTo(RectangleD destRect) {
		destRect.left = this.left;
		destRect.top = this.top;
		destRect.right = this.right;
		destRect.bottom = this.bottom;
		destRect.width = this.width;
		destRect.height = this.height;
	}

	// Returns a new instance with the same values.
	public RectangleD copy() {
		RectangleD dup = new RectangleD();
		this.copyTo(dup);
		return dup;
	}

	// Compares all values of both instances.
	private boolean sameValues(RectangleD obj) {
		// Compares with == on doubles, so a NaN field makes two distinct instances unequal, and
		// 0.0 equals -0.0.
		return obj.left == this.left && obj.top == this.top && obj.right == this.right &&
				obj.bottom == this.bottom && obj.width == this.width && obj.height == this.height;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result;
		// null gives false, and the same reference gives true, before any field is compared.
		if (ReferenceHelper.referenceEquals(null, obj)) {
			result = false;
		}
		else {
			if (ReferenceHelper.referenceEquals(this, obj)) {
				result = true;
			}
			else if (!(obj instanceof RectangleD)) {
				result = false;
			}
			else {
				result = sameValues((RectangleD) obj);
			}
		}

		return result;
	}

	public static boolean equal(RectangleD obj1, RectangleD obj2) {
		// Calls equals on obj1, so obj1 must not be null.
		return obj1.equals(obj2);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object dest) {
		// dest must be a RectangleD, or the cast throws ClassCastException.
		this.copyTo((RectangleD) dest);
	}
}
