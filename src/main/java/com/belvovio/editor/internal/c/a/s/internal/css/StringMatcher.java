/*
 * Tests a string against several candidates and returns true at the first hit: startsWithAny
 * checks prefixes and equalsAny compares ignoring case; an empty candidate list gives false.
 */
package com.belvovio.editor.internal.c.a.s.internal.css;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StringMatcher
{
	public static boolean startsWithAny(String str, String... starts)
	{
		for (String start : starts)
			if (StringHelper.startsWith(str, start, (short) 5))
				return true;

		return false;
	}

	public static boolean equalsAny(String str, String... values)
	{
		for (String value : values)
			if (StringHelper.equalsIgnoreCase(str, value))
				return true;

		return false;
	}
}
