/*
 * Wraps one cell area, starting clean and active, and caches its cell count as rows times columns.
 */
package com.belvovio.editor.internal.shapes;

class CellAreaCursor {
	final CellArea area;
	boolean dirty;
	boolean active;
	int cellCount;
	
	CellAreaCursor(CellArea area) {
		dirty = false;
		active = true;
		this.area = area;
		cellCount = area.getRowCount() * area.getColumnCount();
	}
	
	void reset() {
	}
}
