/*
 * Maps table cell content alignment between int constants 0 to 3 and their names; fromName
 * reverses getName, while toString gives mixed-case display text.
 */
package com.belvovio.editor.internal.layout4;

/** 
 Определяет выравнивание содержимого ячеек таблицы.
 
*/
public final class TableContentAlignment
{
	/** 
	 Выравнивание определяется автоматически средствами текстового редактора.
	 
	*/
	public static final int AUTO = 0;

	/** 
	 Выравнивание по левому краю.
	 
	*/
	public static final int LEFT = 1;

	/** 
	 Выравнивание по центру.
	 
	*/
	public static final int CENTER = 2;

	/** 
	 Выравнивание по правому краю.
	 
	*/
	public static final int RIGHT = 3;

	/**
	 * Equals the number of constants, since the values run without gaps from 0 (AUTO) to 3
	 * (RIGHT).
	 */
	public static final int length = 4;

	private TableContentAlignment()
	{
	}

	public static String getName(int index)
	{
		// Values outside 0 to 3 return an "Unknown" message rather than throwing.
		switch (index)
		{
			case AUTO:
				return "AUTO";
			case LEFT:
				return "LEFT";
			case CENTER:
				return "CENTER";
			case RIGHT:
				return "RIGHT";
			default:
				return "Unknown TableContentAlignment value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case AUTO:
				return "Auto";
			case LEFT:
				return "Left";
			case CENTER:
				return "Center";
			case RIGHT:
				return "Right";
			default:
				return "Unknown TableContentAlignment value.";
		}
	}

	/**
	 * Case-sensitive: only getName's upper-case forms match, so "Left" from toString or null
	 * throws IllegalArgumentException.
	 */
	public static int fromName(String value)
	{
		if ("AUTO".equals(value))
		{
			return AUTO;
		}
		if ("LEFT".equals(value))
		{
			return LEFT;
		}
		if ("CENTER".equals(value))
		{
			return CENTER;
		}
		if ("RIGHT".equals(value))
		{
			return RIGHT;
		}
		throw new IllegalArgumentException("Unknown TableContentAlignment name.");
	}

	public static int[] getValues()
	{
		// A fresh array is built on each call.
		return new int[] {AUTO, LEFT, CENTER, RIGHT};
	}
}
