/*
 * parse turns the keywords and the nine numeric weights into ints and keeps bolder and lighter
 * distinct from the plain weights, so toName can print them back. normalizeWeight maps those two
 * values to 600 and 400, and isBold compares the normalized weight with 600.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgfonts;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// Maps values of the font-weight attribute to numeric weights and back

public class FontUtils
{
	private static final NameIndex WEIGHT_NAMES = new NameIndex(
			"100", "200", "300", "lighter", "normal", "400",
			"500", "bolder", "600", "bold", "700", "800", "900");

	public static int parse(String name)
	{
		if (!StringHelper.isNullOrEmpty(name))
		{
			// The name is trimmed and lowercased with the invariant culture first, so " Bold "
			// hits index 9 and returns 700. An unlisted weight such as 350 skips the switch and
			// ends at 400.
			switch (WEIGHT_NAMES.indexOf(StringHelper.toLowerInvariant(StringHelper.trim(name))))
			{
				case 0:
					return 100;
				case 1:
					return 200;
				case 2:
					return 300;
				case 3:
					return 399;
				case 4:
					return 400;
				case 5:
					return 400;
				case 6:
					return 500;
				case 7:
					return 401;
				case 8:
					return 600;
				case 9:
					return 700;
				case 10:
					return 700;
				case 11:
					return 800;
				case 12:
					return 900;
			}
		}

		return 400;
	}

	/**
	 * Both normal and 400 parse to 400, which prints as normal. Unlisted weights such as 450 also
	 * print as normal.
	 */
	public static String toName(int weight)
	{
		switch (weight)
		{
			case 100:
				return "100";
			case 200:
				return "200";
			case 300:
				return "300";
			case 399:
				return "lighter";
			case 400:
				return "normal";
			case 401:
				return "bolder";
			case 500:
				return "500";
			case 600:
				return "600";
			case 700:
				return "bold";
			case 800:
				return "800";
			case 900:
				return "900";
			default:
				return "normal";
		}
	}

	// 401 stands for "bolder" and 399 for "lighter"
	public static int normalizeWeight(int weight)
	{
		if (weight == 401)
			return 600;
		else if (weight == 399)
			return 400;
		else
			return weight;
	}

	/**
	 * Bolder counts as bold through normalizeWeight: isBold(401) tests 600 and is true,
	 * isBold(399) tests 400 and is false, and 500 is not bold.
	 */
	public static boolean isBold(int weight)
	{
		return normalizeWeight(weight) >= 600;
	}
}
