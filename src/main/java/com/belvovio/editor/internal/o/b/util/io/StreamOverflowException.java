/*
 * IOException subtype that carries only a message, with no cause or extra fields.
 */
package com.belvovio.editor.internal.o.b.util.io;

import java.io.IOException;

public class StreamOverflowException
        extends IOException
{

    public StreamOverflowException(String msg)
    {
        super(msg);
    }
}
