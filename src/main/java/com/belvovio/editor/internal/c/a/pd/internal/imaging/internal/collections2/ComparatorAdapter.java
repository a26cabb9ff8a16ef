/*
 * Adapts an optional Comparator into both an ordering and an equality comparer. Identical
 * references compare equal and null sorts first. Without an inner comparator it falls back to the
 * first argument's Comparable. Equality is defined as compare returning 0, and hashing uses the
 * object's own hashCode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;

import java.util.Comparator;

public class ComparatorAdapter<T> implements IGenericEqualityComparer, Comparator<T>
{
	// inner comparer used to perform comparison operations.
	private Comparator innerComparator;

	/**
	 * Creates a new instance of the ComparatorAdapter class.
	 */
	public ComparatorAdapter(Comparator comparator)
	{
		this.innerComparator = comparator;
	}

	@Override
	public int compare(Object x, Object y)
	{
		// Identity and null cases are settled first, so the inner comparator never receives null.
		if (x == y)
			return 0;

		if (x == null)
			return -1;

		if (y == null)
			return 1;

		if (innerComparator != null)
			return innerComparator.compare(x, y);
		else
		{
			// Only x is checked for Comparable; a comparable y with a non-comparable x still
			// throws.
			if (Comparable.class.isAssignableFrom(x.getClass()))
				return ((Comparable) x).compareTo(y);
			else
				throw new ArgumentException("At least one object must implement java.lang.Comparable");
		}

	}

	@Override
	public boolean equalsT(Object x, Object y)
	{
		return compare(x, y) == 0;
	}

	@Override
	public int hashCodeT(Object x)
	{
		// compare accepts null, but hashing rejects it.
		if (x == null)
			throw new ArgumentNullException("obj");

		return x.hashCode();
	}
	
	@Override
	public boolean equals(Object x, Object y)
	{
		return equalsT(x, y);
	}

	@Override
	public int hashCode(Object x)
	{
		return hashCodeT(x);
	}

	public Comparator getComparator()
	{
		return this.innerComparator;
	}
}
