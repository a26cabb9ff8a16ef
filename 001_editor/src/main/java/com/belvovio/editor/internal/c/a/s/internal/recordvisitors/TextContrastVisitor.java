/*
 * Gives text contrast records, typed as EmfPlusSetTextContrast2, an empty visit, so the graphics
 * context stays as it was.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordvisitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetTextContrast2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.TextContrastRecordVisitor;

public class TextContrastVisitor extends TextContrastRecordVisitor
{

	/**
	 * No argument is dereferenced, so null input causes no exception here.
	 */
	@Override
	protected void visit(EmfPlusSetTextContrast2 emfPlusRecord, GraphicsContext2 graphicsContext)
	{
		// The record is ignored.
	}

}
