package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

/**
 * RTF theme font and color keywords.
 */
final class ThemeTokens
{
	private static KeywordMap themeColorMap;
	private static KeywordMap themeFontMap;

	static
	{
		themeColorMap = new KeywordMap();
		themeFontMap = new KeywordMap();
		{
			themeFontMap.add("\\fhimajor", 65540);
			themeFontMap.add("\\flomajor", 65537);
			themeFontMap.add("", 65539);
			themeFontMap.add("\\fbimajor", 65538);

			themeFontMap.add("\\fhiminor", 131076);
			themeFontMap.add("\\flominor", 131073);
			themeFontMap.add("\\fdbminor", 131075);
			themeFontMap.add("\\fbiminor", 131074);

			themeColorMap.add("\\cmaindarkone", 0);
			themeColorMap.add("\\cmainlightone", 1);
			themeColorMap.add("\\cmaindarktwo", 2);
			themeColorMap.add("\\cmainlighttwo", 3);
			themeColorMap.add("\\caccentone", 4);
			themeColorMap.add("\\caccenttwo", 5);
			themeColorMap.add("\\caccentthree", 6);
			themeColorMap.add("\\caccentfour", 7);
			themeColorMap.add("\\caccentfive", 8);
			themeColorMap.add("\\caccentsix", 9);
			themeColorMap.add("\\chyperlink", 10);
			themeColorMap.add("\\cfollowedhyperlink", 11);
			themeColorMap.add("\\cbackgroundone", 14);
			themeColorMap.add("\\ctextone", 12);
			themeColorMap.add("\\cbackgroundtwo", 15);
			themeColorMap.add("\\ctexttwo", 13);
		}
	}

	/**
	 * Gets a theme color token code from its keyword.
	 */
	static int getColorIndex(String name)
	{
		return themeColorMap.lookup(name);
	}

	/**
	 * Gets the keyword for a theme font token code.
	 */
	static String getFontName(int code)
	{
		return themeFontMap.nameOf(code);
	}

	/**
	 * Gets a theme font token code from its keyword.
	 */
	static int getFontIndex(String name)
	{
		return themeFontMap.lookup(name);
	}
}
