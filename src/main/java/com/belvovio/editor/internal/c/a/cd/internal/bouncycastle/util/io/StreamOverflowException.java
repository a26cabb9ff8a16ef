package com.belvovio.editor.internal.c.a.cd.internal.bouncycastle.util.io;

import java.io.IOException;

/**
 * A wrapper IOException that relays that the limit was reached on the input stream.
 */
public class StreamOverflowException
    extends IOException
{

    public StreamOverflowException(String msg)
    {
        super(msg);
    }
}
