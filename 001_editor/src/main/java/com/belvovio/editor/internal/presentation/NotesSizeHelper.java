/*
 * Copies a notes size between an INotesSize and a ShapeExtent in both directions, mapping cx to
 * width and cy to height through a float SizeF2.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.markup.elements.ShapeExtent;

class NotesSizeHelper
{
	public static void setSize(INotesSize size, ShapeExtent extent)
	{
		if (extent == null) 
			return;

		((NotesSize)size).setSize(new SizeF2((float)extent.getCx(), (float)extent.getCy()));
	}

	public static void getSize(INotesSize size, ShapeExtent extent)
	{
		// A null size leaves the extent unchanged.
		if (size == null) 
			return;

		extent.setCx(((NotesSize)size).getSize().getWidth());
		extent.setCy(((NotesSize)size).getSize().getHeight());
	}
}
