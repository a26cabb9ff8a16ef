package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.shapes.ExportObjectEvent;

/**
 Interface of listener of object Export event.
*/
public interface IExportObjectListener
{
	/**
	 Called when exporting an object.

	 @param e The export object event.
	 @return Value of the exported object.
	*/
	Object exportObject(ExportObjectEvent e);
}
