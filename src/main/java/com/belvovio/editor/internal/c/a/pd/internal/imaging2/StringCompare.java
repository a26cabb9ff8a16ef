/*
 * Wraps string comparisons: regionEquals compares count characters from each given index,
 * equalsIgnoreCase compares whole strings ignoring case, and compareCulture uses the current
 * culture's rules with an option flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class StringCompare
{
	public static boolean regionEquals(String str1, int ind1, String str2, int ind2, int count)
	{
		return StringUtil.compare(str1, ind1, str2, ind2, count) == 0;
	}
	
	public static boolean equalsIgnoreCase(String str1, String str2)
	{
		return StringUtil.compare(str1, str2, true) == 0;
	}
	
	public static int compareCulture(String str1, String str2)
	{
		return CultureInfo2.getCurrentCulture().getCompareInfo().compare(str1, str2, 536870912L);
	}
}
