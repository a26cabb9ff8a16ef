package com.belvovio.editor.internal.c.a.c;

/**
 Interface that must be implemented by Smart marker callback class.

*/
public interface ISmartMarkerCallBack
{
	/**
	 Call back method of Smart marker result processings.

	 @param tableIndex table index
	 @param rowIndex row index
	 @param columnIndex column index
	 @param tableName table name
	 @param columnName column name
	*/
	void process(int tableIndex, int rowIndex, int columnIndex, String tableName, String columnName);
}
