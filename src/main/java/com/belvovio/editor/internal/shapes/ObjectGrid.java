/*
 * Exposes an int matrix as a table whose row and column counts are the upper bounds of dimensions
 * 0 and 1 plus one; cells return their int boxed.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ArrayUtils;

class ObjectGrid extends DataTableBase {
	private final int[][] data;

	ObjectGrid(int[][] data) {
		super((ArrayUtils.getUpperBound(data, 0) + 1), 
              (ArrayUtils.getUpperBound(data, 1) + 1));
		this.data = data;
	}

	@Override
	Object getValueAt(int rowIndex, int columnIndex) {
		return this.data[rowIndex][columnIndex];
	}
}
