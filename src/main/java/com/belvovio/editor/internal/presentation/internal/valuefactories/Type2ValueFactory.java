/*
 * Each create call returns a new StringTag for the given tag number, so code that holds only a
 * HandlerFactory gets the entry without naming its class.
 */
package com.belvovio.editor.internal.presentation.internal.valuefactories;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.StringTag;
import com.belvovio.editor.internal.presentation.internal.handlers.HandlerFactory;

/**
 * Builds the directory entry for TIFF field type 2.
 */
public class Type2ValueFactory implements HandlerFactory
{
	@Override
	public TiffDataType2 create(int tagNumber)
	{
		return new StringTag(tagNumber);
	}
}
