/*
 * Keeps a key and how many of its leading bytes to use, and builds encrypting streams keyed from
 * that slice.
 */
package com.belvovio.editor.internal.html.rendering.pdf.encryption;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ObjectKey
{
    private final byte[] key;
    private final int length;

    public ObjectKey(byte[] key, int length)
    {
        this.key = key;
        this.length = length;
    }

    public byte[] encrypt(byte[] data)
    {
        MemoryStream2 msTmp = new MemoryStream2();

        try
        {
            // Each call builds a new stream, so each array is encrypted from a freshly initialized
            // cipher and never depends on earlier calls.
            EncryptingStream encryptingStream = this.createStream(msTmp);
            encryptingStream.write(data, 0, data.length);
            // The bytes are copied out before the finally block disposes the memory stream.
            return msTmp.toArray();
        }
        finally
        {
            if (msTmp != null)
            {
                msTmp.dispose();
            }

        }
    }

    public EncryptingStream createStream(Stream output)
    {
        return new EncryptingStream(output, this.key, 0, this.length);
    }
}
