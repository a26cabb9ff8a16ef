/*
 * Parses a long from a string, starting at the position in next[0] and writing the end position
 * back into next[0] for the caller's next read.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/*
 * Converts string representation of a number to Int64
 */
public class LongParser
{
	public static long parseLongAt(String s, int radix, int style, int[] next)
	{
		if (s == null)
		{
			throw new ArgumentNullException("s");
		}
		
		int p = next[0];
		String digits;
		int len;
		// Style 8192 stops at the first character that is not a digit in the radix; any other
		// style takes the rest of the string.
		if (style == 8192)
		{
			len = findDigitsEnd(s, radix, p);
		}
		else
		{
			len = s.length();
		}
		
		digits = s.substring(p, len);
		next[0] = len;
		return Long.parseLong(digits, radix);
	}
	
	private static int findDigitsEnd(String s, int radix, int p)
	{
		int len;
		// For s "-12x", radix 10 and p 0, the scan starts at 1 and stops at 3, giving "-12".
		if (s.charAt(0) == '-')
			len = p + 1;
		else
			len = p;
		
		while (len < s.length() && Character.digit(s.charAt(len), radix) != -1)
		{
			len++;
		}
		return len;
	}
}
