package com.belvovio.editor.internal.layout4;

/**
 * Parser for document number format
 * 
 */
abstract class NumberFormatParser
{
	private boolean quoted;
	private boolean grouped;
	private boolean detectWhitespaces;
	private int style;

	protected NumberFormatParser(boolean detectQuotes, boolean group, int numberStyle)
	{
		// Whitespace detection is not a constructor argument. It starts true and can only be
		// changed through the setter.
		detectWhitespaces = true;
		quoted = detectQuotes;
		grouped = group;
		style = numberStyle;
	}

	/**
	 * Determines if the number format string matches this parser
	 * 
	 * @param format Format string
	 * @return True if format matches
	 */
	abstract boolean matches(String format);

	/**
	 * Normalizes the format string
	 * 
	 * @param format Format string
	 * @return Normalized format
	 */
	abstract String normalize(String format);

	/**
	 * Parses a format string into a text segment
	 * 
	 * @param text List number format text
	 * @return Text segment instance
	 */
	abstract TextSegment3 parseFormat(String text);

	abstract String formatNumber(int number);

	/**
	 * Getter for quoted flag
	 * 
	 * @return quoted flag
	 */
	final boolean isQuoted()
	{
		return quoted;
	}

	/**
	 * Always the inverse of isQuoted.
	 */
	final boolean isUnquoted()
	{
		return !quoted;
	}

	/**
	 * Getter for grouped flag
	 * 
	 * @return grouped flag
	 */
	final boolean isGrouped()
	{
		return grouped;
	}

	/**
	 * Getter for style variable
	 * 
	 * @return style variable
	 */
	final int getNumberStyle()
	{
		return style;
	}

	/**
	 * Getter for detect whitespaces variable
     * 
	 * @return detect whitespaces variable
	 */
	final boolean getDetectNumberingWithWhitespaces()
	{
		return detectWhitespaces;
	}

	final void setDetectNumberingWithWhitespaces(boolean value)
	{
		detectWhitespaces = value;
	}
}
