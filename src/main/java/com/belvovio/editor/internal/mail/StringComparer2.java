package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;

/** 
 Compares strings by length first, then by content.
 
*/
class StringComparer2 implements Comparator
{

	/** 
	 Creates a new comparer for strings.
	 
	 @return A new comparer.
	*/
	public static Comparator<String> create()
	{
		return new StringComparer2();
	}

	public final int compareStrings(String x, String y)
	{
		if (x == null)
		{
			return -1;
		}
		if (y == null)
		{
			return 1;
		}

		// Shorter strings sort first; strings of equal length are compared as text
		int result = IntUtils.compare(x.length(), y.length());
		if (result == 0)
		{
			result = StringHelper.compare(x, y, (short) 5);
		}

		return result;
	}

	@Override
	public int compare(Object x, Object y)
	{
		return compareStrings((String) x, (String) y);
	}
}
