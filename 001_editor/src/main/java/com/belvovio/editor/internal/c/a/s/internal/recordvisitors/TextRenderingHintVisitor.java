/*
 * Gives text rendering hint records an empty visit, so they leave the graphics context unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordvisitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.TextRenderingHintRecord;
import com.belvovio.editor.internal.c.a.s.internal.visitors.TextRenderingHintRecordVisitor;

public class TextRenderingHintVisitor extends TextRenderingHintRecordVisitor
{

	/**
	 * Neither argument is read, so a null record or context passes through without error.
	 */
	@Override
	protected void visit(TextRenderingHintRecord emfPlusRecord, GraphicsContext2 graphicsContext)
	{
		// The record is ignored.
	}

}
