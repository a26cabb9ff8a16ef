/*
 * Each create call returns a new UndefinedByteArray for the given tag number, so code that holds
 * only a HandlerFactory gets the entry without naming its class.
 */
package com.belvovio.editor.internal.presentation.internal.valuefactories;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UndefinedByteArray;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerFactory;

/**
 * Builds the directory entry for TIFF field type 7.
 */
public class Type7ValueFactory implements HandlerFactory
{
	@Override
	public TiffDataType2 create(int tagNumber)
	{
		return new UndefinedByteArray(tagNumber);
	}
}
