/*
 * Holds an index and a name as a value, with equality, hashing and copies all based on both
 * fields. The clone methods return independent copies made through copyTo.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class IndexedName extends PropertyBase {
	private int index = 0;

	public final int getIndex() {
		return index;
	}

	private String name = null;

	public final String getName() {
		return name;
	}

	public IndexedName(int index, String name) {
		this.index = index;
		this.name = name;
	}

	public IndexedName() {
	}

	public void copyTo(IndexedName p_item) {
		p_item.index = index;
		p_item.name = name;
	}

	public IndexedName copy() {
		IndexedName clone = new IndexedName();
		copyTo(clone);
		return clone;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean valueEquals(IndexedName another) {
		return another.index == index && ObjectHelper.areEqual(another.name, name);
	}

	@Override
	public int hashCode() {
		return HashUtil.combine(index, name);
	}

	/**
	 * Null and non-IndexedName arguments are unequal. Otherwise the result matches when both the
	 * index and the name match, which keeps it consistent with hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj)) {
			return false;
		}

		if (ObjectHelper.areSame(this, obj)) {
			return true;
		}

		if (!(obj instanceof IndexedName)) {
			return false;
		}
		return (valueEquals((IndexedName) obj));
	}

	@Override
	public Object Clone() {
		return copy();
	}

	/**
	 * Throws ClassCastException when the target is not an IndexedName.
	 */
	@Override
	public void CloneTo(Object target) {
		copyTo((IndexedName) target);
	}
}
