/*
 * Holds a Cell by assigning it to the inherited cell field through setCell.
 */
package com.belvovio.editor.internal.presentation;

class CellHolder extends BookmarkEndElement
{
	CellHolder(ShapeRecordReader reader)
	{
		super(reader);
	}

 	final void setCell(Cell cell)
	{
		this.cell = cell;
	}
}
