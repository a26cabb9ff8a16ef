/*
 * Holds a color as three float components, with exact value equality, copying and a formatted
 * string form. copy, clone and Clone all build a new instance through copyTo, and equals delegates
 * to valuesEqual for another XyzColor and returns false for anything else.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class XyzColor extends CloneableBase {
	public float xComponent;
	public float yComponent;
	public float zComponent;

	public XyzColor() {
	}

	/**
	 * Compares with float ==, so a NaN component never matches and 0.0 matches -0.0; a null
	 * argument throws NullPointerException.
	 */
	public static boolean valuesEqual(XyzColor lhs, XyzColor rhs) {
		return lhs.xComponent == rhs.xComponent && lhs.yComponent == rhs.yComponent
				&& lhs.zComponent == rhs.zComponent;
	}

	public static boolean valuesDiffer(XyzColor lhs, XyzColor rhs) {
		return !valuesEqual(lhs, rhs);
	}

	@Override
	public boolean equals(Object obj) {
		if (TypeHelper.isInstance(obj, XyzColor.class))
			return valuesEqual(TypeHelper.cast(obj, XyzColor.class), this);
		return false;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		TextBuilder2 b = new TextBuilder2();
		b.appendFormat("[X={0:F4};", xComponent);
		b.appendFormat(" Y={0:F4};", yComponent);
		b.appendFormat(" Z={0:F4}]", zComponent);
		return b.toString();
	}

	public void copyTo(XyzColor value) {
		value.xComponent = xComponent;
		value.yComponent = yComponent;
		value.zComponent = zComponent;
	}

	public XyzColor copy() {
		XyzColor result = new XyzColor();
		this.copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * obj must not be null; a null value gives false.
	 */
	public static boolean equalsObject(XyzColor obj, XyzColor value) {
		return obj.equals(value);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object value) {
		// Throws ClassCastException when value is not an XyzColor.
		copyTo((XyzColor) value);
	}
}
