package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

// Store the values in a specialized table, uses the same value multiple times if required.
@SuppressWarnings({ "rawtypes", "unchecked" })
class ReferenceCountRegistry<TObj, TEqualityComparer extends IGenericEqualityComparer<TObj>, TNoValue> implements ItemSource<TObj, TNoValue>
{
	// Invariant: a value is a key in canonicalValues exactly when it is a key in refCounts, and
	// its count is then at least 1. Any mismatch throws InvalidOperationException.
	private final Dictionary<TObj, TObj> canonicalValues;
	// This table uses a different comparer from canonicalValues, so a value equal only under the
	// custom comparer may not be found here. Use the canonical value that setItems hands back.
	private final Dictionary<TObj, Integer> refCounts = new Dictionary<TObj, Integer>(new ObjectEqualityComparer());
	private final TNoValue noValue;

	/** 
	 Creates an empy, typed registry.
	 
	 @param canonicalValuesComparer Decides if two given values can be considered identical.
	 @param noValue The visible value that represents "no-value" (placeholder).
	*/
	
	public ReferenceCountRegistry(TEqualityComparer canonicalValuesComparer, TNoValue noValue)
	{
		canonicalValues = new Dictionary<TObj, TObj>(canonicalValuesComparer);
		this.noValue = noValue;
	}

	@Override
	public final boolean hasItem(TObj fvalue)
	{
		// A null key reports false without reaching the dictionary.
		if (fvalue == null)
		{
			return false;
		}
		return refCounts.containsKey(fvalue);
	}

	/** 
	 Passes the key to the handler if it is registered, then decrements its reference count 
	 in the value registry.
	 
	 @param key Arbitrary key known by the source.
	 @param value Handler that receives the key.
	*/
	@Override
	public final void copyItem(TObj key, ObjectHandler<TObj> value)
	{
		if (hasItem(key))
		{
			TObj temp = key;
			// The handler runs before the count drops, so it still sees the value registered. If
			// the handler throws, the count is not decremented.
			value.handle(key);
			release(temp);
		}
	}

	/** 
	 Visible representation of the "non-value" for this source.
	*/
	@Override
	public final TNoValue getNoValue()
	{
		return noValue;
	}

	/** 
	 Registers a value, or replaces it with the canonical value already registered
	 and increments that value's reference count.
	 
	 @param value One-element array holding the value; receives the canonical value.
	*/
	@Override
	public final void setItems(TObj[] value)
	{
		TObj tmp = null;

		TObj TempObj[] = (TObj[]) new Object[] {tmp};
		// Example: registering A, then a value B equal to A, leaves value[0] = A with a count of
		// 2. Two releases of A then remove it.
		boolean tempVar = canonicalValues.tryGetValue(value[0], TempObj);
		tmp = (TObj)TempObj[0];
		if (tempVar) // already registered: reuse the canonical value
		{
			if (!refCounts.containsKey(tmp))
			{
				throw new InvalidOperationException("Consistency of value registry is broken");
			}
			value[0] = tmp;
			refCounts.set_Item(tmp, refCounts.get_Item(tmp) + 1);
		}
		else
		{
			if (refCounts.containsKey(value[0]))
			{
				throw new InvalidOperationException("Consistency of value registry is broken");
			}
			canonicalValues.addItem(value[0], value[0]);
			refCounts.addItem(value[0], 1);
		}
	}

	/** 
	 Decrements the reference count of the canonical value given.
	*/
	private void release(TObj fvalue)
	{
		if (!refCounts.containsKey(fvalue))
		{
			throw new InvalidOperationException("Consistency of value registry is broken");
		}
		if (!canonicalValues.containsKey(fvalue))
		{
			throw new InvalidOperationException("Consistency of value registry is broken");
		}
		refCounts.set_Item(fvalue, refCounts.get_Item(fvalue) - 1);
		// At zero the value leaves both tables, so the next equal value registered becomes the new
		// canonical instance.
		if (refCounts.get_Item(fvalue) == 0)
		{
			canonicalValues.removeItemByKey(fvalue);
			refCounts.removeItemByKey(fvalue);
		}
	}
}
