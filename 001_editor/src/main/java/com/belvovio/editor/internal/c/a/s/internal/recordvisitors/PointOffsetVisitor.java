/*
 * Gives EmfPlusPointOffset records an empty visit, so they leave the graphics context unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordvisitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusPointOffset;
import com.belvovio.editor.internal.c.a.s.internal.visitors.PointOffsetRecordVisitor;

public class PointOffsetVisitor extends PointOffsetRecordVisitor
{

	/**
	 * Neither parameter is read, so null values pass without error.
	 */
	@Override
	protected void visit(EmfPlusPointOffset emfPlusRecord, GraphicsContext2 graphicsContext)
	{
		// The record is ignored.
	}

}
