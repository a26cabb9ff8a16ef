/*
 * Gives rendering options records an empty visit, so they leave the graphics context unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordvisitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.SetRenderingOptionsRecord;
import com.belvovio.editor.internal.c.a.s.internal.visitors.RenderingOptionsRecordVisitor;

public class RenderingOptionsVisitor extends RenderingOptionsRecordVisitor
{

	/**
	 * Neither argument is read, so a null record or context passes through without error.
	 */
	@Override
	protected void visit(SetRenderingOptionsRecord emfPlusRecord, GraphicsContext2 graphicsContext)
	{
		// The record is ignored.
	}

}
