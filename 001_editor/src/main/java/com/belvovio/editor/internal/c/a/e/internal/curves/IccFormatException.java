package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.system.exceptions.ApplicationException;

public class IccFormatException extends ApplicationException
{
}
