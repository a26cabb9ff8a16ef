/*
 * Pairs a cell with its index and a width computed once when built; the no-argument constructor
 * leaves cell null and both ints zero.
 */
package com.belvovio.editor.internal.layout4;

final class CellInfo
{
	private Cell cell;
	private int width;
	private int index;
	
	public CellInfo()
	{

	}

	CellInfo(Cell cell, int index)
	{
		this.cell = cell;
		this.index = index;
		width = StyleResolver2.computeWidth(cell);
	}

	final Cell getCell() { return cell; }
	
	final int getWidth() { return width; }
	
	final int getIndex() { return index; }
}
