/*
 * Gives pixel offset mode records, typed as EmfPlusSetPixelOffsetMode, an empty visit, so they
 * leave the graphics context as it was.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordvisitors;

import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetPixelOffsetMode;
import com.belvovio.editor.internal.c.a.s.internal.visitors.PixelOffsetModeRecordVisitor;

public class PixelOffsetModeVisitor extends PixelOffsetModeRecordVisitor
{

	/**
	 * No argument is dereferenced, so null input causes no exception here.
	 */
	@Override
	protected void visit(EmfPlusSetPixelOffsetMode emfPlusRecord, GraphicsContext2 graphicsContext)
	{
		// The record is ignored.
	}

}
