package com.belvovio.editor.internal.shapes;

/**
 * Smart marker callback to generate values for use in smart markers.
 */
public interface ISmartMarkerCallBack {

	/**
	 * Receives a smart marker cell's sheet, row and column indexes, with its table and column
	 * names.
	 */
	public void process(int sheetIndex, int rowIndex, int columnIndex, String tableName, String columnName);
}
