/*
 * Mutable three-component float vector with a component-wise minimum, copying and value equality.
 * The inherited Clone and CloneTo delegate to the same copy routines.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class Vector32 extends PropertyBase {

	public float x;

	public float y;

	public float z;

	/**
	 * Leaves out z.
	 */
	public final float sumXY() {
		return x + y;
	}

	/**
	 * Returns a new vector and changes neither input; for example, (1,5,2) min (3,4,9) gives
	 * (1,4,2).
	 */
	public Vector32 min(Vector32 v) {
		Vector32 result = new Vector32();
		result.x = MathHelper.min(this.x, v.x);
		result.y = MathHelper.min(this.y, v.y);
		result.z = MathHelper.min(this.z, v.z);
		return result;
	}

	public Vector32() {
	}

	public void copyTo(Vector32 dst) {
		dst.x = this.x;
		dst.y = this.y;
		dst.z = this.z;
	}

	public Vector32 copy() {
		Vector32 result = new Vector32();
		copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean valuesEqual(Vector32 other) {
		// Uses float ==, so two distinct vectors with NaN components never compare equal, while
		// 0.0 and -0.0 do.
		return other.x == this.x && other.y == this.y && other.z == this.z;
	}

	@Override
	public int hashCode() {
		return HashUtil.hash(this.x, this.y, this.z);
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		// The identity check runs first, so a vector always equals itself even when it holds NaN.
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (!(obj instanceof Vector32))
			return false;
		return valuesEqual((Vector32) obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object obj) {
		// obj must be a non-null Vector32; otherwise the cast or the field writes throw.
		copyTo((Vector32) obj);
	}
}
