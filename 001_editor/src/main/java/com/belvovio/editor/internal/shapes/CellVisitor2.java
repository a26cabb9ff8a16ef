/*
 * Callback that receives each visited cell's row, column and context.
 */
package com.belvovio.editor.internal.shapes;

interface CellVisitor2 {
	void visitCell(int row, int column, CellContext context);
}
