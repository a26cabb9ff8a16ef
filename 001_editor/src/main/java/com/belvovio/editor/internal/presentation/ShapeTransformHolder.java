/*
 * Keeps an offset and size read from a rectangle record through a shared record reader, and shifts
 * points by the stored offset.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.io.RecordReader;
import com.belvovio.editor.internal.ppt.records.RecordHeader;
import com.belvovio.editor.internal.ppt.records.RectangleRecord2;

class ShapeTransformHolder
{
	private RecordReader context;
	private Vector2 offset;
	private Size2 size;
	
	public ShapeTransformHolder(RecordReader context)
	{
		// Both start at zero, so applyOffset called before any updateTransform returns the input
		// point unchanged.
		offset = new Vector2(0, 0);
		size = new Size2(0, 0);
		this.context = context;
	}
	
	/**
		Reads the offset and size from the record.
		*/
	
	
	final void updateTransform(RecordHeader parentHeader)
	{
        RectangleRecord2 rect = new RectangleRecord2();
        rect.read(context, parentHeader);

        offset = new Vector2(rect.getX(), rect.getY());
        size = new Size2(rect.getWidth(), rect.getHeight());
    }
	
	/**
		Moves the given point by the stored offset.
		*/
	
	final Vector2 applyOffset(Vector2 delta)
	{
        // A new vector is returned: offset (5, 7) plus delta (1, 2) gives (6, 9).
        return new Vector2(offset.getX() + delta.getX(), offset.getY() + delta.getY());
    }
}
