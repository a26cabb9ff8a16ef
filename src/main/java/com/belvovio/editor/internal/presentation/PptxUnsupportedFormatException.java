package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.PptxException;

/**
 * Thrown when an Office Open XML package is no presentation that can be read.
 */
public class PptxUnsupportedFormatException extends PptxException
{
	public PptxUnsupportedFormatException(String message)
	{
		super(message);
	}
}
