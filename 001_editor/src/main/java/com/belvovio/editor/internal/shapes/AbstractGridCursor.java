/*
 * Abstract cursor over a grid: subclasses report the row count, the current row and cell, and
 * handle resetting, completion, sizing and positioning.
 */
package com.belvovio.editor.internal.shapes;

abstract class AbstractGridCursor extends CursorBase
{
	public abstract int getRowCount();

	public abstract Row getRow();

	public abstract ValueEvaluator getCell();

	public abstract void reset2();
	public abstract boolean isDone();
	public abstract void setSize(int width, int height);
	public abstract void setIndex(int index);
}
