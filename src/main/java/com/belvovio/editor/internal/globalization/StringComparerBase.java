/*
 * Abstract base for string comparers, used both as an equality comparer and as a Comparator.
 * Subclasses supply compareStrings, equalsStrings and hashCodeOf. The Object-typed equals and
 * hashCode send strings to those methods and other objects to their own equals and hashCode. The
 * class holds four shared instances created when it loads, covering culture and ordinal
 * comparison, each with and without case folding.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Comparator;

public abstract class StringComparerBase implements IGenericEqualityComparer, Comparator
{
	/**
	 * The current culture is read once when the class loads, so later culture changes do not reach
	 * the two culture comparers.
	 */
	static StringComparerBase cultureIgnoreCase = new CultureStringComparer(CultureInfo2.getCurrentCulture(), true);

	static StringComparerBase cultureCaseSensitive = new CultureStringComparer(CultureInfo2.getCurrentCulture(), false);

	static StringComparerBase ordinalIgnoreCase = new OrdinalStringComparer(true);

	static StringComparerBase ordinalCaseSensitive = new OrdinalStringComparer(false);

	protected StringComparerBase()
	{
	}

	public static StringComparerBase createCultureIgnoreCase()
	{
		// Each call builds a new comparer on the invariant culture rather than returning a shared
		// one.
		return new CultureStringComparer(CultureInfo2.getInvariantCulture(), true);
	}

	public static StringComparerBase getCultureCaseSensitive()
	{
		return cultureCaseSensitive;
	}

	public static StringComparerBase getCultureIgnoreCase()
	{
		return cultureIgnoreCase;
	}

	public static StringComparerBase getOrdinalIgnoreCase()
	{
		return ordinalIgnoreCase;
	}

	@Override
	public boolean equals(Object x, Object y)
	{
		// Two references to the same object, including two nulls, are equal before any casting
		// happens.
		if (x == y)
			return true;

		if (x == null || y == null)
			return false;

		// equalsStrings is used only when both arguments are Strings.
		String x0 = TypeHelper.tryCast(x, String.class);
		if (x0 != null)
		{
			String y0 = TypeHelper.tryCast(y, String.class);
			if (y0 != null)
			{
				return equalsStrings(x0, y0);
			}
		}

		// For example, a String compared with an Integer falls through to String.equals and gives
		// false.
		return x.equals(y);
	}

	@Override
	public int hashCode(Object obj)
	{
		// Unlike equals, hashing rejects null.
		if (obj == null)
			throw new ArgumentNullException("obj");

		String x = TypeHelper.tryCast(obj, String.class);
		if (x != null)
			return hashCodeOf(x);

		return obj.hashCode();
	}

	public abstract int compareStrings(String s1, String s2);

	public abstract boolean equalsStrings(String s1, String s2);

	public abstract int hashCodeOf(String s);

	@Override
	public int compare(Object x, Object y)
	{
		// A non-String argument throws ClassCastException.
		return compareStrings((String)x, (String)y);
	}

	@Override
	public int hashCodeT(Object obj)
	{
		return hashCodeOf((String)obj);
	}

	@Override
	public boolean equalsT(Object a, Object b)
	{
		return equalsStrings((String)a, (String)b);
	}
}
