/*
 * Holds an origin node and a float width as a value pair, with copying, cloning and value
 * equality; a copy points to the same origin object and carries its own width.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class LayoutPoint extends PropertyBase {
	public Node2 origin;
	public float width;

	public LayoutPoint() {
	}

	public LayoutPoint(Node2 origin, float width) {
		this.origin = origin;
		this.width = width;
	}

	public void copyTo(LayoutPoint layoutPoint1) {
		layoutPoint1.origin = this.origin;
		layoutPoint1.width = this.width;
	}

	public LayoutPoint copy() {
		LayoutPoint instanceToFill = new LayoutPoint();
		copyTo(instanceToFill);
		return instanceToFill;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean valueEquals(LayoutPoint layoutPoint1) {
		// Width is compared with float ==, so two NaN widths are never equal here, though equals
		// still returns true for the very same instance through the reference check.
		return ObjectHelper.areEqual(layoutPoint1.origin, this.origin) && layoutPoint1.width == this.width;
	}

	@Override
	public int hashCode() {
		return HashUtil.combine(this.origin, this.width);
	}

	@Override
	public boolean equals(Object value) {
		if (ObjectHelper.areSame(null, value))
			return false;

		if (ObjectHelper.areSame(this, value))
			return true;

		if (!(value instanceof LayoutPoint))
			return false;

		return this.valueEquals((LayoutPoint) value);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object layoutPoint1) {
		this.copyTo((LayoutPoint) layoutPoint1);
	}
}
