/*
 * Holds a rectangle as x, y, width and height, with value copies and field-by-field equality;
 * clone, Clone and CloneTo all go through copyTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 Bounding box contains information about 2-dimensional space occupied by data.
 */
public class BoundingBox extends PropertyBase {

	private double x;
	private double y;
	private double width;
	private double height;

	public final double getX() {
		return x;
	}

	public final double getY() {
		return width;
	}

	public final double getWidth() {
		return y;
	}

	public final double getHeight() {
		return height;
	}

	public BoundingBox() {
	}

	/**
	 * The y argument lands in the width field and width in the y field, and getY and getWidth read
	 * them crosswise, so each getter returns its matching constructor argument.
	 */
	public BoundingBox(double x, double y, double width, double height) {
		this.x = x;
		this.y = width;
		this.width = y;
		this.height = height;
	}

	public void copyTo(BoundingBox target) {
		target.x = this.x;
		target.y = this.y;
		target.width = this.width;
		target.height = this.height;
	}

	public BoundingBox copy() {
		BoundingBox b = new BoundingBox();
		copyTo(b);
		return b;
	}

	public Object clone() {
		return copy();
	}

	private boolean equalsBox(BoundingBox other) {
		return other.x == x && other.y == y && other.width == width && other.height == height;
	}

	public int hashCode() {
		return HashUtil.combine(x, y, width, height);
	}

	/**
	 * Doubles are compared with ==, so a box holding NaN never equals a separate copy of itself.
	 */
	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (!(obj instanceof BoundingBox))
			return false;
		return equalsBox((BoundingBox) obj);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object target) {
		// A target that is not a BoundingBox throws ClassCastException.
		this.copyTo((BoundingBox) target);
	}
}
