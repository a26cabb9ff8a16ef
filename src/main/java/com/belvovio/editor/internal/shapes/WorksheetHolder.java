/*
 * Pairs a WorksheetCollection reference with a package-visible dirty flag that starts false.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.WorksheetCollection;

class WorksheetHolder
{
	private WorksheetCollection worksheets;
	boolean dirty = false;

	WorksheetHolder(WorksheetCollection worksheets)
	{
		this.worksheets = worksheets;
	}
}
