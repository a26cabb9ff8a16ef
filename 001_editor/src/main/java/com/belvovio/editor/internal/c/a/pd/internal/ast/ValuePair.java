/*
 * Key and value holder with copying and value equality. copy builds a new pair through copyInto,
 * and clone, Clone and CloneTo all route through those two methods. Every copy shares the same key
 * and value references. equals compares both fields with ObjectHelper.valuesEqual.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ast;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class ValuePair extends GenericWrapper
{
	public CallArguments key;
	public ScriptValue value;

	public ValuePair()
	{
	}

	public void copyInto(ValuePair slot)
	{
		slot.key = key;
		slot.value = value;
	}

	public ValuePair copy()
	{
		ValuePair slot = new ValuePair();
		copyInto(slot);
		return slot;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean matchesOther(ValuePair other)
	{
		return ObjectHelper.valuesEqual(other.key, key) && ObjectHelper.valuesEqual(other.value, value);
	}

	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument fails here; without them, the next check
		// returns false.
		assert obj != null;
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		if (!(obj instanceof ValuePair))
			return false;

		return matchesOther((ValuePair) obj);
	}

	/**
	 * Calls a.equals, so a must not be null.
	 */
	public static boolean equalSlots(ValuePair a, ValuePair b)
	{
		return a.equals(b);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object obj)
	{
		copyInto((ValuePair) obj);
	}
}
