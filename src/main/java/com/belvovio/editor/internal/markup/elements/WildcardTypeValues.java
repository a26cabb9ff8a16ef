package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps wildcard type names to codes starting at 1: "typeAny" gives 1, "invalid" gives 2, and any
 * other name gives 0.
 */
public class WildcardTypeValues
{
	/**
	 Таблица имён значений.  
	  */
	private static final NameIndexTable typeNames = new NameIndexTable(1,  new String[]
		{
			"typeAny",		// 1
			"invalid",		// 2 (недопустимый тип)
		});

	/**
	 Возвращает код типа подстановки по его имени.
	
	 @param value Значение кода подстановки.
	 @return Целочисленное представление значения.
	 */
	public static int parseType(String value)
	{
		return typeNames.contains(value) ? typeNames.indexOf(value) : 0;
	}

	/**
	 Форматирование целочисленного представления типа подстановки.
	 
	 @param value Целочисленное представление кода типа подставновки.
	 @return Текстовое представление значения кода типа подстановки.
	 */
	public static String formatType(int value)
	{
		return typeNames.nameAt(value);
	}
}
