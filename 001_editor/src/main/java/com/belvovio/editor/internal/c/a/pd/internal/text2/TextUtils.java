/*
 * Character and string tests for text runs: script detection by code range, digit and space
 * checks, numeric string validation, trimming and reversal. The loops read one character at a time
 * through StringHelper.substring or charAt. The scans therefore compare single-character strings
 * or UTF-16 code units.
 */
package com.belvovio.editor.internal.c.a.pd.internal.text2;

import com.belvovio.editor.internal.c.a.pd.internal.util.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class TextUtils extends BaseObject
{
	/**
	 * Lower-case Latin letters a to z in order, with index 0 holding a.
	 */
	public static ObjectList<String> letters = new ObjectList<String> (new String[]{
		"a",
		"b",
		"c",
		"d",
		"e",
		"f",
		"g",
		"h",
		"i",
		"j",
		"k",
		"l",
		"m",
		"n",
		"o",
		"p",
		"q",
		"r",
		"s",
		"t",
		"u",
		"v",
		"w",
		"x",
		"y",
		"z"
	});

	public static boolean containsSpace(String s)
	{
		for (int i = 0, _end_ = s.length (); i < _end_;)
		{
			if (ValueConverter.equalsStr(StringHelper.substring (s, i++ ,  1), " "))
			{
				return true;
			}
		}

		return false;
	}

	public static int indexOfSpace(String s)
	{
		for (int i = 0, _end_ = s.length (); i < _end_;)
		{
			if (ValueConverter.equalsStr(StringHelper.substring (s, i++ ,  1), " "))
			{
				// i was already advanced by the post-increment inside the substring call, so the
				// matching index is i - 1.
				return i - 1;
			}
		}

		return -1;
	}

	public static boolean isComplexScript(int i)
	{
		return TextUtils.isArabic (i) || TextUtils.isHebrew (i);
	}

	public static boolean isArabic(int i)
	{
		return i >= 0x0600 && i <= 0x06ff || i >= 0x0750 && i <= 0x077f || i >= 0xfb50 && i <= 0xfdff || i >= 0xfe70 && i <= 0xfeff;
	}

	public static boolean isHebrew(int i)
	{
		return i >= 0x0590 && i <= 0x05ff;
	}

	public static boolean isCjk(int i)
	{
			// Takes an int so the ranges above 0xFFFF can match; a single UTF-16 char only reaches
			// the ranges below that.
			return i >= 0x4e00 && i <= 0x9fff || i >= 0x3000 && i <= 0x303f || i >= 0x3400 && i <= 0x4dbf || i >= 0x20000 && i <= 0x2a6df || i >= 0x2a700 && i <= 0x2b73f || i >= 0x2b740 && i <= 0x2b81f || i >= 0x2b820 && i <= 0x2ceaf || i >= 0xf900 && i <= 0xfaff || i >= 0x2f800 && i <= 0x2fa1f;
	}

	public static boolean containsSubstring(String s, String s2)
	{
		// Each single character of s is compared with the whole of s2, so only a one-character s2
		// can ever match.
		for (int i = 0, _end_ = s.length (); i < _end_;)
		{
			if (ValueConverter.equalsStr(StringHelper.substring (s, i++ ,  1), s2))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isNumeric(String str)
	{
		Object c = null;
		for (int i = 0, l = str.length (); i < l;)
		{
			String cc = StringHelper.substring (str, i++ ,  1);
			// a leading minus sign is allowed
			boolean cont = (i == 1 && ValueConverter.equalsStr(cc, "-") && l > 1);

			// cont is true only for a '-' in first place in a string longer than one character. So
			// "-12" passes, while "-" and "1-2" fail.
			if (!cont && (!TextUtils.isDigit (ValueConverter.toInt(StringHelper.charAt (str, (i - 1)))) || ValueConverter.equalsStr(cc, " ") || ValueConverter.equalsStr(cc, ",") || ValueConverter.equalsStr(cc, ".")))
			{
				return false;
			}
		}
		// Reached by the empty string without the loop having run even once.
		if (str.length () == 0)
		{
			return false;
		}

		return true;
	}

	public static boolean isPlainInteger(String s)
	{
		String first = StringHelper.substring (s, 0 ,  1);
		// Rejects a leading zero, except for "0" itself, and any string of 12 or more characters,
		// sign included. So "007" fails and "-42" passes.
		boolean plainInteger = TextUtils.isNumeric (s) && (!ValueConverter.equalsStr(first, "0") || (ValueConverter.equalsStr(first, "0") && s.length () == 1)) && s.length () < 12;
		if (plainInteger)
		{
			return true;
		}

		return false;
	}

	// true for the character codes of '0'..'9'
	public static boolean isDigit(int c)
	{
		// Any other non-negative code XORs to 10 or more; ':' (0x3A), for example, gives 10.
		return (c ^ 0x30) < 10;
	}

	public static boolean containsHebrew(String s)
	{
		{
			int c_end = s.length ();
			int c_i = 0;
			while (c_i < c_end)
			{
				int c = ValueConverter.toInt(StringHelper.charAt (s, c_i++));

				if (TextUtils.isHebrew (c))
				{
					return true;
				}
			}
		}

		return false;
	}

	public static boolean containsDigit(String s)
	{
		{
			int c_end = s.length ();
			int c_i = 0;
			while (c_i < c_end)
			{
				int c = ValueConverter.toInt(StringHelper.charAt (s, c_i++));

				if (TextUtils.isDigit (c))
				{
					return true;
				}
			}
		}

		return false;
	}

	public static String reverse(String s)
	{
		String result = "";
		for (int i = 0, _end_ = s.length (); i < _end_;)
		{
			result = StringHelper.substring (s, i++ ,  1) + result;
		}

		return result;
	}

	public static boolean isNotEmpty(String s)
	{
		// The result depends only on whether BooleanFormatter.parse returns non-null for s.
		if (!ValueConverter.equal(BooleanFormatter.parse(s), null))
		{
			return true;
		}

		return false;
	}

	public static boolean isSpaceAt(String s, int i)
	{
		Object c = StringHelper.charAt (s, i);
		// Codes 9 to 13 (tab, line feed, vertical tab, form feed, carriage return) count as space,
		// as does 0x20.
		if (ValueConverter.toInt(c) > 8 && ValueConverter.toInt(c) < 14)
		{
			return true;
		}

		return ValueConverter.equal(c, 0x20);
	}

	public static String trimLeading(String s)
	{
		int l = s.length ();
		int i = 0;
		while (i < l && TextUtils.isSpaceAt (s, i))
		{
			i++;
		}

		if (i > 0)
		{
			// Takes the l - i characters from i, so "  ab" with i = 2 gives "ab".
			return StringHelper.substring (s, i ,  (l - i));
		}

		return s;
	}

	public static String trimTrailing(String s)
	{
		int l = s.length ();
		int i = 0;
		// A string made wholly of spaces ends with i equal to l and trims to empty.
		while (i < l && TextUtils.isSpaceAt (s, l - i - 1))
		{
			i++;
		}

		if (i > 0)
		{
			return StringHelper.substring (s, 0 ,  (l - i));
		}

		return s;
	}

	public static String trim2(String s)
	{
		// String.trim removes every character up to 0x20, a wider set than isSpaceAt tests.
		return s.trim();
	}

	protected static void init(TextUtils t)
	{
	}

	public TextUtils(Context c)
	{
	}

	public TextUtils()
	{
		init (this);
	}
}
