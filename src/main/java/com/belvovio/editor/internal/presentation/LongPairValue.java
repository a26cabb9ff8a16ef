/*
 * Holds two long fields as a value. copy and the three clone methods all go through copyTo, and
 * equality and hashing use the same two fields, so equal pairs hash alike.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class LongPairValue extends PropertyBase {
	long high;
	long low;

	public LongPairValue() {
	}

	public void copyTo(LongPairValue dest) {
		dest.high = this.high;
		dest.low = this.low;
	}

	public LongPairValue copy() {
		LongPairValue value = new LongPairValue();
		this.copyTo(value);
		return value;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean sameAs(LongPairValue value) {
		return value.high == this.high && value.low == this.low;
	}

	@Override
	public int hashCode() {
		return HashUtil.hash(this.high, this.low);
	}

	@Override
	public boolean equals(Object obj) {
		// Null compares unequal and the same instance compares equal, both before the type check.
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (!(obj instanceof LongPairValue))
			return false;
		return this.sameAs((LongPairValue) obj);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object dest) {
		this.copyTo((LongPairValue) dest);
	}
}
