package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the options of saving a worksheet as delimited text (CSV, tab-delimited).
 */
public class TxtSaveOptions extends SaveOptions
{
	private String separator;
	private boolean keepSeparatorsForBlankRow;
	private boolean trimLeadingBlankRowAndColumn;

	public TxtSaveOptions()
	{
		this(1);
	}

	public TxtSaveOptions(int saveFormat)
	{
		// 11 selects tab-delimited text, anything else comma-separated values
		m_SaveFormat = saveFormat == 11 ? 11 : 1;
		separator = m_SaveFormat == 11 ? "\t" : ",";
	}

	public char getSeparator()
	{
		return separator.charAt(0);
	}

	public void setSeparator(char value)
	{
		separator = String.valueOf(value);
	}

	public String getSeparatorString()
	{
		return separator;
	}

	/**
	 * Sets a separator of one or more characters; null or empty is refused.
	 */
	public void setSeparatorString(String value)
	{
		if (value == null || value.isEmpty())
			throw new IllegalArgumentException("The separator cannot be empty.");
		separator = value;
	}

	/**
	 * Whether a blank row keeps its separators (",,,") instead of becoming an empty line.
	 */
	public boolean getKeepSeparatorsForBlankRow()
	{
		return keepSeparatorsForBlankRow;
	}

	public void setKeepSeparatorsForBlankRow(boolean value)
	{
		keepSeparatorsForBlankRow = value;
	}

	/**
	 * Whether the blank rows above and the blank columns left of the data are left out.
	 */
	public boolean getTrimLeadingBlankRowAndColumn()
	{
		return trimLeadingBlankRowAndColumn;
	}

	public void setTrimLeadingBlankRowAndColumn(boolean value)
	{
		trimLeadingBlankRowAndColumn = value;
	}
}
