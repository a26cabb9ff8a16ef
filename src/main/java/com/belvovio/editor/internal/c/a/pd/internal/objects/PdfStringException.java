/*
 * An exception type built on SystemException2, taking a message, a message plus cause, or only a
 * cause, in which case the message passed up is StringUtil.EMPTY.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public final class PdfStringException extends SystemException2
{
    public PdfStringException(String message)
    {
        super(message);
    }

    public PdfStringException(String message, SystemException2 innerException)
    {
        super(message, innerException);
    }

    public PdfStringException(SystemException2 innerException)
    {
        super(StringUtil.EMPTY, innerException);
    }
}
