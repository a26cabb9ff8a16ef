/*
 * Wraps an in-memory byte array as an image provider whose read result hands back the whole array
 * with status 0, or status 2 and the exception text if reading it fails.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ReadResult;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageProvider;

class ByteArrayDataSource
    implements ImageProvider
{
    private final byte[] bytes;

    public ByteArrayDataSource(byte[] _bytes) {this.bytes = _bytes;}

    /**
     * Returns the whole byte array as a read result
     */
    @Override
    public ReadResult getImage()
    {
        ReadResult result = new ReadResult();
        try
        {
            // A null array makes this line throw a NullPointerException, which the catch below
            // turns into status 2 with no bytes set.
            result.length = this.bytes.length;
            result.bytes = this.bytes;
            result.status = 0;
        }
        catch (RuntimeException e)
        {
            result.error = e.toString();
            result.status = 2;
        }

        return result;
    }
}
