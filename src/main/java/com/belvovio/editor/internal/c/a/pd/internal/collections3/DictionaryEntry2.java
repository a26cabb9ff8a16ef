/*
 * Mutable key and value pair usable as a Map.Entry, with copy, clone and equality by value. copy
 * builds a new entry and fills it through copyTo. Clone, CloneTo and clone all reuse copy or
 * copyTo, so every copy shares its key and value references with the source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

import java.util.Map;

@MarkerAttribute
public class DictionaryEntry2<TKey, TValue> extends GenericWrapper implements Map.Entry<TKey, TValue>
{
	private TKey key;

	@Override
	public TKey getKey()
	{
		return this.key;
	}

	public void setKey(TKey value)
	{
		this.key = value;
	}

	private TValue value;

	@Override
	public TValue getValue()
	{
		return this.value;
	}

	/**
	 * Returns the previous value, as Map.Entry requires.
	 */
	@Override
	public TValue setValue(TValue value)
	{
		TValue old = this.value;
		this.value = value;
		return old;
	}

	public DictionaryEntry2()
	{
	}

	public DictionaryEntry2(TKey key, TValue value)
	{
		this.key = key;
		this.value = value;
	}

	public void copyTo(DictionaryEntry2<TKey, TValue> dest)
	{
		dest.key = key;
		dest.value = value;
	}

	public DictionaryEntry2<TKey, TValue> copy()
	{
		DictionaryEntry2<TKey, TValue> dup = new DictionaryEntry2<TKey, TValue>();
		copyTo(dup);
		return dup;
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object other)
	{
		// other must be a DictionaryEntry2, or a ClassCastException is thrown.
		copyTo((DictionaryEntry2)other);
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean equals(DictionaryEntry2 other)
	{
		return RuntimeTypes.valuesEqual(other.key, key) &&
			RuntimeTypes.valuesEqual(other.value, value);
	}

	@Override
	public boolean equals(Object otherObject)
	{
		// With assertions enabled, a null argument fails here; otherwise it reaches the null check
		// and returns false.
		assert (otherObject != null);

		if (RuntimeTypes.referenceEquals(null, otherObject))
			return false;

		if (RuntimeTypes.referenceEquals(this, otherObject))
			return true;

		if (!(otherObject instanceof DictionaryEntry2))
			return false;

		return equals((DictionaryEntry2)otherObject);
	}

	/**
	 * l must not be null; a null r gives false.
	 */
	public static boolean entriesEqual(DictionaryEntry2 l, DictionaryEntry2 r)
	{
		return l.equals(r);
	}

	@Override
	public int hashCode()
	{
		// Example: a key hash of 3 and a value hash of 5 give 31*(31*0+3)+5 = 98; a null key or
		// value counts as 0.
		int hash = 0;
		hash = 31 * hash + (key != null ? key.hashCode() : 0);
		hash = 31 * hash + (value != null ? value.hashCode() : 0);
		return hash;
	}
}
