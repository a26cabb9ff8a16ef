/*
 * Compares, equates and hashes strings through the culture's CompareInfo. Equality is defined as
 * compareStrings returning 0, and the hash comes from the sort key built with the same option
 * value, so equality and hashing use one rule. The Object overloads cast to String and throw
 * ClassCastException for any other type.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CompareInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

final class StringComparer2 extends StringComparer4
{
	private boolean ignoreCase;
	private CompareInfo comparer;
	
	public StringComparer2(CultureInfo2 culture, boolean ignoreCase)
	{
		this.comparer = culture.getCompareInfo();
	    this.ignoreCase = ignoreCase;
	}
	
	@Override
	public int compareStrings(String strA, String strB)
	{
		// Option value 1 when ignoreCase is set, otherwise 0; hashString uses the same mapping.
		long o = ignoreCase ? 1:0;
		return this.comparer.compare(strA, strB, o);
	}
	
	@Override
	public boolean equalsStrings(String strA, String strB)
	{
		return this.compareStrings(strA, strB) == 0;
	}
	
	@Override
	public int hashString(String strA)
	{
		// Null is rejected here with an ArgumentNullException named "s", while compareStrings
		// passes null through to CompareInfo.
		if (strA == null)
			throw new ArgumentNullException("s");
		long o = ignoreCase ? 1:0;
		return this.comparer.getSortKey(strA, o).hashCode();
	}

	@Override
	public int compare(Object x, Object y) {
		return compareStrings((String) x, (String) y);
	}

	@Override
	public int hashCodeT(Object obj) {
		return hashString((String) obj);
	}

	@Override
	public boolean equalsT(Object x, Object y) {
		return equalsStrings((String) x, (String) y);
	}
}
