/*
 * Both methods always throw InvalidOperationException, one with a message only and one that also
 * carries a cause, so neither returns normally.
 */
package com.belvovio.editor.internal.c.a.s.internal.xo;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class kx
{
    public void w9(String message)
    {
        throw new InvalidOperationException(message);
    }

    public void w9(String message, Exception innerException)
    {
        throw new InvalidOperationException(message, innerException);
    }
}
