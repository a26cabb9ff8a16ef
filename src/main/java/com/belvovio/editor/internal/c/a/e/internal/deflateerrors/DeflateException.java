/*
 * Deflate error built from a message alone or with a cause. The cause can be the platform's own
 * Exception type or any Throwable, and it is passed on to the base class.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflateerrors;

public class DeflateException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
{
    public DeflateException(String message)
    {
        super(message);
    }

    public DeflateException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception ex)
    {
        super(message, ex);
    }

    public DeflateException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
