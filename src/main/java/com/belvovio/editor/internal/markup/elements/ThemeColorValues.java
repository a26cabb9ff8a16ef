package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps theme colour names to codes starting at 1. Code 0 is left for unknown or absent values.
 */
public class ThemeColorValues
{
	/**
	 Таблица имён значений.  
	  */
	private static final NameIndexTable themeColorNames = new NameIndexTable(1,  new String[]
		{
			"dark1",		// 1
			"light1",		// 2
			"dark2",		// 3
			"light2",		// 4
			"accent1",		// 5
			"accent2",		// 6
			"accent3",		// 7
			"accent4",		// 8
			"accent5",		// 9
			"accent6",		// 10
			"hyperlink",	// 11
			"followedHyperlink", // 12
			"none",			// 13
			"background1",	// 14
			"text1",		// 15
			"background2",	// 16
			"text2"			// 17
		});

	/**
	 Возвращает код цвета темы по его имени.
	
	 @param value Значение кода цвета темы.
	 @return Целочисленное представление значения.
	 */
	public static int parseThemeColor(String value)
	{
		// A name outside the table gives 0 rather than an index, so callers can treat 0 as "not
		// set". For example, "accent1" gives 5 and "text2" gives 17.
		return themeColorNames.contains(value) ? themeColorNames.indexOf(value) : 0;
	}

	/**
	 Форматирование целочисленного представления цветового кода темы.
	 
	 @param value Целочисленное представление цветового кода темы.
	 @return Текстовое представление значения цветового кода темы.
	 */
	public static String formatThemeColor(int value)
	{
		// Expects a code from 1 to 17, as produced by parseThemeColor.
		return themeColorNames.nameAt(value);
	}
}
