package com.belvovio.editor.internal.shapes;

/**
 * The dirty flag starts false.
 */
class WorksheetHolder
{
	private WorksheetCollection worksheets;
	boolean dirty = false;

	WorksheetHolder(WorksheetCollection worksheets)
	{
		this.worksheets = worksheets;
	}
}
