/*
 * Carries a message string, passed unchanged to the base Exception constructor.
 */
package com.belvovio.editor.internal.svg2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

@SuppressWarnings("serial")
public class SvgException extends Exception
{
	public SvgException(String message)
    {
        super(message);
    }
}
