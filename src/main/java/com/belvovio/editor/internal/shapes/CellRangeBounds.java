/*
 * Copies a CellArea's start and end rows and columns. extra is not set here and stays 0.
 */
package com.belvovio.editor.internal.shapes;

class CellRangeBounds {
	int startRow;
	int endRow;
	int startColumn;
	int endColumn;
	int extra;

	CellRangeBounds(CellArea area) {
		this.startRow = area.StartRow;
		this.startColumn = area.StartColumn;
		this.endRow = area.EndRow;
		this.endColumn = area.EndColumn;
	}
}
