/*
 * Mutable pair with a double x and a float y, copied by value through copyTo, copy and both clone
 * forms, and compared field by field.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.c.a.s.internal.types.StructBase;
import com.belvovio.editor.internal.c.a.s.ms.System.ObjectUtils;

/* package */class DoublePoint extends StructBase {
	/* package */double x;
	/* package */float y;

	public DoublePoint() {
	}

	public DoublePoint(double x, float y) {
		this.x = x;
		this.y = y;
	}

	public void copyTo(DoublePoint value) {
		value.x = x;
		value.y = y;
	}

	public DoublePoint copy() {
		DoublePoint tmp = new DoublePoint();
		copyTo(tmp);
		return tmp;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(DoublePoint value) {
		// Uses exact == with no tolerance, so a NaN coordinate makes a point unequal to any other
		// object. The reference check in equals still matches it to itself.
		return value.x == this.x && value.y == this.y;
	}

	@Override
	public int hashCode() {
		return com.belvovio.editor.internal.c.a.s.internal.hashing.HashCodes.combine(x, y);
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectUtils.referenceEquals(null, obj)) {
			return false;
		}

		if (ObjectUtils.referenceEquals(this, obj)) {
			return true;
		}

		if (!(obj instanceof DoublePoint)) {
			return false;
		}

		return isSameAs((DoublePoint) obj);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object target) {
		// Throws ClassCastException when target is not a DoublePoint.
		this.copyTo((DoublePoint) target);
	}
}
