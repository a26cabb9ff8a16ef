/*
 * Holds the flags and formats that steer how JSON is laid out in cells during import, mostly as
 * plain getter and setter pairs. The import code in JsonUtility reads these options. It also
 * writes back into two package-visible flags, limitExceeded and columnsExceeded, to report when
 * the data did not fit the normal layout.
 */
package com.belvovio.editor.internal.c.a.c;

public class JsonLayoutOptions 
{
	/**
	 * Set by JsonUtility.importToSheet when an object is loaded through RowImporter although not
	 * all of its properties are arrays, or when it has more than 16383 properties.
	 */
	boolean limitExceeded;
	
	private boolean arrayAsTable;
	public boolean getArrayAsTable() { return arrayAsTable; }
	public void setArrayAsTable(boolean value) { arrayAsTable = value; }

	private boolean ignoreNull = false;
	public boolean getIgnoreNull(){ return ignoreNull; }
	public void setIgnoreNull(boolean value){ ignoreNull = value; }

	/**
	 * One field backs three accessor pairs, so setting the array-title, object-title or title flag
	 * changes what all three getters return.
	 */
	private boolean ignoreTitle;
	public boolean getIgnoreArrayTitle() { return ignoreTitle; }
	public void setIgnoreArrayTitle(boolean value) { ignoreTitle = value; }
	public boolean getIgnoreObjectTitle() { return ignoreTitle; }
	public void setIgnoreObjectTitle(boolean value) { ignoreTitle = value; }
	public boolean getIgnoreTitle() { return ignoreTitle; }
	public void setIgnoreTitle(boolean value) { ignoreTitle = value; }
		
	boolean convertNumericOrDate = false;
	public boolean getConvertNumericOrDate(){ return convertNumericOrDate; }
	public void setConvertNumericOrDate(boolean value){ convertNumericOrDate = value; }
	
	String numberFormat;
	public String getNumberFormat(){ return numberFormat; }
	public void setNumberFormat(String value){ numberFormat = value; }
	
	String dateFormat;
	public String getDateFormat(){ return dateFormat; }
	public void setDateFormat(String value){ dateFormat = value; }
	
	/**
	 * Set by importToSheet when a top-level array has more than 16383 items and its first item is
	 * neither an object nor an array.
	 */
	boolean columnsExceeded;
	
	private Style titleStyle;
	public Style getTitleStyle(){ return titleStyle; }
	public void setTitleStyle(Style value){ titleStyle = value; }
	
	boolean keptSchema = false;
	public boolean getKeptSchema(){ return keptSchema; }
	public void setKeptSchema(boolean value) { keptSchema = value; }
	
	public JsonLayoutOptions()
	{
		this.arrayAsTable = true;
	}
}
