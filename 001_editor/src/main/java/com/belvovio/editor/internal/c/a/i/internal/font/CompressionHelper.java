/*
 * Static entry points that reject a null array with ArgumentNullException and then hand the bytes
 * to a fresh Compressor or Decompressor, so no coder state is shared between calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class CompressionHelper
{
    public static byte[] decompress(byte[] data)
    {
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }
        Decompressor decompressor = new Decompressor();
        return decompressor.decompress(data);
    }

    public static byte[] compress(byte[] data)
    {
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }
        Compressor compressor = new Compressor();
        return compressor.compress(data);
    }

    public static byte[] compress(byte[] data, int maxCopyDistance)
    {
        if (data == null)
        {
            throw new ArgumentNullException("data");
        }
        // Distances are checked here, before any Compressor is built; zero and negative values
        // raise ArgumentException naming the parameter.
        if (maxCopyDistance < 1)
        {
            throw new ArgumentException("Max copy distance must be at least 1", "maxCopyDistance");
        }
        Compressor compressor = new Compressor(maxCopyDistance);
        return compressor.compress(data);
    }
}
