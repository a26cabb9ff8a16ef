/*
 * Declares read access to a worksheet: readiness, row and column counts, and rows, columns, cells,
 * values and formula cursors.
 */
package com.belvovio.editor.internal.shapes;

interface WorksheetAccess
{
	boolean isReady();

	int getRowCount();

	int getColumnCount();

	ValueEvaluator getColumnAt(int index);

	Row getRow(int index);

	Cell getCell(int row, int column);

	CellValue getRange(int row, CellValue value, int column);

	AbstractGridCursor getFormula(int row, int column, boolean isSelecting);
}
