/*
 * Message-only exception that StreamFormatException and StreamStateException extend.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflateerrors;

public class CompressionException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
{
    public CompressionException(String message)
    {
        super(message);
    }
}
