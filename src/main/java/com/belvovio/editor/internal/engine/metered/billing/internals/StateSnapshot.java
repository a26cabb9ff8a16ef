/*
 * A plain holder for a name, a value and a byte array that plugs into ValueType's copy, clone and
 * equality hooks. Both clone methods go through copy(), and equals first rules out null, then
 * treats the same reference as equal, rejects other types, and only then defers to isEqualTo.
 */
package com.belvovio.editor.internal.engine.metered.billing.internals;

import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

class StateSnapshot extends ValueType {
	public StateSnapshot() {
	}

	private String name;

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		name = value;
	}

	private String value;

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	private byte[] data;

	public final byte[] getData() {
		return data;
	}

	/**
	 * The array is stored and returned as is, so the caller and this snapshot share it.
	 */
	public final void setData(byte[] value) {
		data = value;
	}

	public void copyFrom(StateSnapshot _src) {
	}

	public StateSnapshot copy() {
		StateSnapshot _result = new StateSnapshot();
		copyFrom(_result);
		return _result;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		// A target that is not a StateSnapshot fails the cast with ClassCastException.
		copyFrom((StateSnapshot) target);
	}

	private boolean isEqualTo(StateSnapshot _t) {
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (Equality.referenceEquals(null, o))
			return false;

		if (Equality.referenceEquals(this, o))
			return true;

		if (!(o instanceof StateSnapshot)) {
			return false;
		}
		return isEqualTo((StateSnapshot) o);
	}

	public static boolean areEqual(StateSnapshot objA, StateSnapshot objB) {
		// objA must not be null, since equals is called on it directly.
		return objA.equals(objB);
	}

	@Override
	public Object clone() {
		return copy();
	}
}
