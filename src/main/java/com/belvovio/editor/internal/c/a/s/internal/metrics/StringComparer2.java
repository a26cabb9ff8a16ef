/*
 * Case-insensitive string comparator with a fast path for ASCII. Null sorts before any string, and
 * when every compared character matches, the shorter string comes first.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.s.internal.convert.CharCase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;

public class StringComparer2 implements Comparator
{
	public static final Comparator<String> INSTANCE = new StringComparer2();

	private StringComparer2(){}

	public final int compareStrings(String s1, String s2)
	{
		if (StringHelper.areEqual(s1, s2)) return 0;
		if (s1 == null) return -1;
		if (s2 == null) return 1;

		int s1Length = s1.length();
		int s2Length = s2.length();

		for (int i = 0, j = 0; i < s1Length && j < s2Length; i++, j++)
		{
			int c1 = s1.charAt(i);
			int c2 = s2.charAt(j);

			boolean c1Ascii = c1 <= 0x7F;
			boolean c2Ascii = c2 <= 0x7F;

			if(c1Ascii && c2Ascii)
			{
				// ASCII lowercase letters become uppercase through XOR 0x20, so "abc" against
				// "ABD" compares 'C' (0x43) with 'D' (0x44) and returns -1.
				if(c1 >= 0x61 && c1 <= 0x7A)
				{
					c1 ^= 0x20;
				}

				if (c2 >= 0x61 && c2 <= 0x7A)
				{
					c2 ^= 0x20;
				}

				if (c1 != c2)
				{
					return c1 - c2;
				}
			}
			else if(c1 != c2)
			{
				// A differing pair that is not all-ASCII is compared in uppercase, then as
				// lowercase of those uppercase forms, and only a difference that remains after
				// both counts.
				char v1 = CharCase.toUpperChar((char) c1);
				char v2 = CharCase.toUpperChar((char) c2);
				if (v1 != v2) {
					v1 = CharCase.toLowerChar(v1);
					v2 = CharCase.toLowerChar(v2);

					if(v1 != v2)
					{
						return v1 - v2;
					}
				}
			}
		}
		return s1Length - s2Length;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		// Both arguments must be Strings, since any other type throws ClassCastException at the
		// cast.
		return compareStrings((String)o1, (String)o2);
	}
}
