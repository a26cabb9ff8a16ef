/*
 * Gives compositing quality records an empty visit, so they leave the graphics context unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordvisitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.CompositingQualityRecord;
import com.belvovio.editor.internal.c.a.s.internal.visitors.CompositingQualityRecordVisitor;

public class CompositingQualityVisitor extends CompositingQualityRecordVisitor
{

	/**
	 * Neither argument is read, so a null record or context passes through without error.
	 */
	@Override
	protected void visit(CompositingQualityRecord emfPlusRecord, GraphicsContext2 graphicsContext)
	{
		// The record is ignored.
	}

}
