package com.belvovio.editor.internal.shapes;

/**
 * Stores the switches and formats used when JSON is laid out into cells. These cover arrays as
 * tables, skipping nulls and titles, numeric or date conversion with its number and date formats,
 * and a title style. The array-title, object-title and plain title accessors all share one field.
 */
public class JsonLayoutOptions
{
	/**
	 * Package-visible with no accessor here; it starts false.
	 */
	boolean strictMode;
	private boolean arrayAsTable;
	private boolean ignoreNull;
	/**
	 * Backs all three title accessor pairs, so setting the array title flag also changes what
	 * getIgnoreObjectTitle and getIgnoreTitle return.
	 */
	private boolean ignoreTitle;
	private boolean convertNumericOrDate;
	private String numberFormat;
	private String dateFormat;
	private Style titleStyle;

	/**
	 * Both assignments repeat Java's defaults. arrayAsTable starts false here, JsonLoadOptions
	 * turns it on, and the formats and title style start null.
	 */
	public JsonLayoutOptions()
	{
		ignoreNull = false;
		convertNumericOrDate = false;
	}

	public boolean getArrayAsTable()
	{
		return arrayAsTable;
	}

	public void setArrayAsTable(boolean arrayAsTable)
	{
		this.arrayAsTable = arrayAsTable;
	}

	public boolean getIgnoreNull()
	{
		return ignoreNull;
	}

	public void setIgnoreNull(boolean ignoreNull)
	{
		this.ignoreNull = ignoreNull;
	}

	public boolean getIgnoreArrayTitle()
	{
		return ignoreTitle;
	}

	/**
	 * Writes the shared title flag, the same one setIgnoreObjectTitle and setIgnoreTitle write.
	 */
	public void setIgnoreArrayTitle(boolean ignoreArrayTitle)
	{
		ignoreTitle = ignoreArrayTitle;
	}

	public boolean getIgnoreObjectTitle()
	{
		return ignoreTitle;
	}

	public void setIgnoreObjectTitle(boolean ignoreObjectTitle)
	{
		ignoreTitle = ignoreObjectTitle;
	}

	public boolean getIgnoreTitle()
	{
		return ignoreTitle;
	}

	public void setIgnoreTitle(boolean ignoreTitle)
	{
		this.ignoreTitle = ignoreTitle;
	}

	public boolean getConvertNumericOrDate()
	{
		return convertNumericOrDate;
	}

	public void setConvertNumericOrDate(boolean convertNumericOrDate)
	{
		this.convertNumericOrDate = convertNumericOrDate;
	}

	public String getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat)
	{
		this.numberFormat = numberFormat;
	}

	public String getDateFormat()
	{
		return dateFormat;
	}

	public void setDateFormat(String dateFormat)
	{
		this.dateFormat = dateFormat;
	}

	public Style getTitleStyle()
	{
		return titleStyle;
	}

	public void setTitleStyle(Style titleStyle)
	{
		this.titleStyle = titleStyle;
	}
}
