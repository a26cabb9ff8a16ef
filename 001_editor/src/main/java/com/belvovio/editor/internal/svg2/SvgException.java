package com.belvovio.editor.internal.svg2;

import com.belvovio.editor.internal.c.a.s.internal.exceptions.BaseException;

/**
 * Exception type for SVG processing failures. It carries a message only.
 */
@SuppressWarnings("serial")
public class SvgException extends BaseException
{
	public SvgException(String message)
    {
        super(message);
    }
}
