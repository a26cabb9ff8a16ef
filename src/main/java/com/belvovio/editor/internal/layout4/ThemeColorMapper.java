/*
 * Maps between theme color names and indexes 0 to 15. parseThemeColorIndex accepts both the short
 * and long spelling of a name. toString returns the short spelling for an index and
 * getStrictThemeColorName the long one, so "light1" parses to 1, which maps back to "lt1" or
 * "light1".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ThemeColorMapper
{
	private static final KeywordTable THEME_KEYS = new KeywordTable(
		"accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "dk1", "dk2",
		"folHlink", "followedHyperlink", "hlink", "hyperlink", "lt1", "light1", "lt2",
		"light2", "tx1", "text1", "text2", "tx2", "bg1", "background1", "bg2",
		"background2");
	
	/**
	 * Returns -1 when the name has no text.
	 */
	static int parseThemeColorIndex(String name)
	{
		if(!StringUtils.hasText(name))
			return -1;

		// The two spellings of a name sit at adjacent positions in THEME_KEYS and share a case, so
		// the table order must match these labels.
		switch(THEME_KEYS.indexOf(name)) {
			case 0: return 4;
			case 1: return 5;
			case 2: return 6;
			case 3: return 7;
			case 4: return 8;
			case 5: return 9;
			case 6: return 0;
			case 7: return 2;
			case 8:
			case 9: return 11;
			case 10:
			case 11: return 10;
			case 12:
			case 13: return 1;
			case 14:
			case 15: return 3;
			case 16:
			case 17: return 12;
			case 18:
			case 19: return 13;
			case 20:
			case 21: return 14;
			case 22:
			case 23: return 15;
			// An unknown name gives 0, the same index as dk1.
			default: return 0;
		}
	}
	
	/**
	 * Accepts -1, the no-name result of parseThemeColorIndex; any other value outside 0 to 15
	 * throws IllegalArgumentException.
	 */
	static String toString(int color)
	{
		switch(color) {
			case -1: return "";
			case 0: return "dk1";
			case 1: return "lt1";
			case 2: return "dk2";
			case 3: return "lt2";
			case 4: return "accent1";
			case 5: return "accent2";
			case 6: return "accent3";
			case 7: return "accent4";
			case 8: return "accent5";
			case 9: return "accent6";
			case 10: return "hlink";
			case 11: return "folHlink";
			case 12: return "tx1";
			case 13: return "tx2";
			case 14: return "bg1";
			case 15: return "bg2";
			default: throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: color");
		}
	}
	
	/**
	 * Has no case for -1, so it throws for any value outside 0 to 15.
	 */
	static String getStrictThemeColorName(int color)
	{
		switch(color) {
			case 0: return "dark1";
			case 1: return "light1";
			case 2: return "dark2";
			case 3: return "light2";
			case 4: return "accent1";
			case 5: return "accent2";
			case 6: return "accent3";
			case 7: return "accent4";
			case 8: return "accent5";
			case 9: return "accent6";
			case 10: return "hyperlink";
			case 11: return "followedHyperlink";
			case 12: return "text1";
			case 13: return "text2";
			case 14: return "background1";
			case 15: return "background2";
			default: throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: color");
		}
	}
}
