package com.belvovio.editor.internal.layout4;

import java.util.Date;

/**
 * Formats field results. The two overloads named format differ only in value type: a String
 * argument selects the string form and a double the numeric form. The category arguments are plain
 * int codes, not typed enums.
 */
public interface IFieldResultFormatter
{
	/// <summary>
	/// Formats a numeric value for the field result using the specified numeric format. 
	/// </summary>
	/// <param name="value">The numeric value of the field result.</param>
	/// <param name="format">The numeric format.</param>
	/// <returns>The formatted numeric value as a string.</returns>
	String formatNumeric(double value, String format);

	/// <summary>
	/// Formats a date and time value for the field result using the specified date and time format. 
	/// </summary>
	/// <param name="value">The date and time value of the field result.</param>
	/// <param name="format">The date and time format.</param>
	/// <param name="category">The date and time formatting category.</param>
	/// <returns>The formatted date and time value as a string.</returns>
	String formatDateTime(Date value, String format, int category);

	/**
	 Formats a string for the field result using the specified string formatting category.
	 
	 @param value The string result of the field.
	 @param category The string formatting category.
	 @return The formatted string.
	*/
	String format(String value, int category);

	/**
	 Formats a numeric value as a string for the field result using the specified numeric formatting category.
	 
	 @param value The numeric value of the field result.
	 @param category The numeric formatting category.
	 @return The formatted numeric value as a string.
	*/
	String format(double value, int category);
}
