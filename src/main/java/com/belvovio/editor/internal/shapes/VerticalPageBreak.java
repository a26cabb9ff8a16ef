package com.belvovio.editor.internal.shapes;

/**
* Represents a vertical page break. Full column break: 0-65535.
*/
public class VerticalPageBreak
{
	private int column;
	
	/**
	 * A new break spans rows 0 through 65535 until the collection sets another range.
	 */
	private int startRow=0;

	private int endRow=65535;

	/**
	 * Breaks are created only inside this package, and the collection sets their row range right
	 * after.
	 */
	VerticalPageBreak(int column)
	{
	
		this.column = column;
	}

	/**
	 * Returns the start row of the page break.
	 **/
	public int getStartRow()
	{
		return startRow;
	}

	/**
	 * Returns the end row of the page break.
	 **/
	public int getEndRow()
	{
		return endRow;
	}

	/**
	 * Sets the start row of the page break.
	 **/
    void setStartRow(int value)
	{
		startRow = value;
	}


    /**
	 * Sets the end row of the page break.
	 **/
    void setEndRow(int value)
	{
		endRow = value;
	}

	/**
	 * Returns the column of the page break.
	 **/
	public int getColumn()
	{ 
		return column; 
	}

	/**
	 * Sets the column of the page break.
	 **/
    void setColumn(int value)
	{ 
		column = value; 
	}

}
