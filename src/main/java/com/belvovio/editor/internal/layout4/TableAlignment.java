package com.belvovio.editor.internal.layout4;

/** 
 Определяет выравнивание таблицы относительно полей страницы.
 
*/
public final class TableAlignment
{
	/** 
	 Таблица по горизонтали выравнивается по левому краю полей страницы.
	 
	*/
	public static final int LEFT = 0;

	/** 
	 Таблица по горизонтали выравнивается по центру полей страницы.
	 
	*/
	public static final int CENTER = 1;

	/** 
	 Таблица по горизонтали выравнивается по правому краю полей страницы.
	 
	*/
	public static final int RIGHT = 2;

	/**
	 * Equals the number of constants; values run from 0 to length - 1 without gaps.
	 */
	public static final int length = 3;

	private TableAlignment()
	{
	}

	/**
	 * Returns the upper-case name, the form fromName accepts. Unknown values yield a message
	 * string instead of throwing.
	 */
	public static String getName(int index)
	{
		switch (index)
		{
			case LEFT:
				return "LEFT";
			case CENTER:
				return "CENTER";
			case RIGHT:
				return "RIGHT";
			default:
				return "Unknown TableAlignment value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case LEFT:
				return "Left";
			case CENTER:
				return "Center";
			case RIGHT:
				return "Right";
			default:
				return "Unknown TableAlignment value.";
		}
	}

	/**
	 * Case-sensitive; null and any spelling other than the getName names throw.
	 */
	public static int fromName(String value)
	{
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
		throw new IllegalArgumentException("Unknown TableAlignment name.");
	}

	/**
	 * Builds a new array on each call, so callers may change it.
	 */
	public static int[] getValues()
	{
		return new int[] {LEFT, CENTER, RIGHT};
	}
}
