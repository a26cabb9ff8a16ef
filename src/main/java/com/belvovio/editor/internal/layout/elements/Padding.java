/*
 * Mutable set of four edge offsets, defaulting to zero, which BaseElement copies into its own
 * instance rather than sharing; equality compares the four values exactly.
 */
package com.belvovio.editor.internal.layout.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class Padding extends CloneableBase {
	private float left;
	private float top;
	private float right;
	private float bottom;

	public Padding() {
	}

	public Padding(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Returns a new instance on each call, so callers may change it without affecting others.
	 */
	public static Padding empty() {
		return new Padding(0, 0, 0, 0);
	}

	public final float getLeft() {
		return left;
	}

	public final void setLeft(float value) {
		left = value;
	}

	public final float getTop() {
		return top;
	}

	public final void setTop(float value) {
		top = value;
	}

	public final float getRight() {
		return right;
	}

	public final void setRight(float value) {
		right = value;
	}

	public final float getBottom() {
		return bottom;
	}

	public final void setBottom(float value) {
		bottom = value;
	}

	/**
	 * Overwrites all four fields of dest and leaves this instance unchanged.
	 */
	public void copyTo(Padding dest) {
		dest.left = left;
		dest.top = top;
		dest.right = right;
		dest.bottom = bottom;
	}

	public Padding duplicate() {
		Padding result = new Padding();
		this.copyTo(result);

		return result;
	}

	private boolean matches(Padding other) {
		// Float == means NaN edges never match and -0.0 matches 0.0.
		return other.left == this.left
				&& other.top == this.top
				&& other.right == this.right
				&& other.bottom == this.bottom;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof Padding)) {
			return false;
		}

		return matches((Padding) obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * first must not be null; a null second just gives false through the instanceof check.
	 */
	public static boolean areEqual(Padding first, Padding second) {
		return first.equals(second);
	}

	@Override
	public Object Clone() {
		return duplicate();
	}

	@Override
	public void CloneTo(Object obj) {
		// Throws ClassCastException when obj is not a Padding.
		copyTo((Padding) obj);
	}
}
