/*
 * Compresses and decompresses byte arrays and streams with one of two codecs chosen by a method
 * code. Every public entry point goes through createCodec. When compressing, it wraps the
 * destination in a codec stream; when decompressing, it wraps the source. Data is copied through
 * that stream, and the codec is disposed in a finally block so it is released even when copying
 * fails. The array overloads wrap their input in a temporary memory stream and dispose it
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.PagedMemoryStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.SubStream;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public final class StreamCompressor
{
    public static byte[] decompress(byte[] source, int uncompressedSize, int method)
    {
        MemoryStream2 tempStream = new MemoryStream2(source);
        try
        {
            return decompress(tempStream, uncompressedSize, method);
        }
        finally
        {
            tempStream.dispose();
        }
    }

    /**
     * An uncompressedSize of 0 falls back to the compressed stream's length as the initial size of
     * the output buffer.
     */
    public static byte[] decompress(Stream2 source, int uncompressedSize, int method)
    {
        if (uncompressedSize == 0)
            uncompressedSize = (int) source.getLength();

        MemoryStream2 dest = new MemoryStream2(uncompressedSize);
        // Mode 1 is passed when reading compressed data, and mode 0 when writing it.
        Stream2 compressionStream = createCodec(method, source, 1);
        try
        {
            AttributeFilter.copy(compressionStream, dest);
        }
        finally
        {
            compressionStream.dispose();
        }
        return dest.toArray();
    }

    public static byte[] compress(byte[] source, int method)
    {
        MemoryStream2 tempStream = new MemoryStream2(source);
        try
        {
            return compress(tempStream, method);
        }
        finally
        {
            tempStream.dispose();
        }
    }

    public static byte[] compress(Stream2 source, int method)
    {
        MemoryStream2 tempStream = new MemoryStream2();
        try
        {
            compress(source, tempStream, method);
            return tempStream.toArray();
        }
        finally
        {
            tempStream.dispose();
        }
    }

    /**
     * Returns the number of bytes added to dest, measured as the change in its position. The end
     * position is read after the finally block has disposed the codec. Example: dest at 100 before
     * and at 340 after returns 240.
     */
    public static int compress(Stream2 source, Stream2 dest, int method)
    {
        int startOffset = (int) dest.getPosition();
        Stream2 compressionStream = createCodec(method, dest, 0);
        try
        {
            AttributeFilter.copy(source, compressionStream);
        }
        finally
        {
            compressionStream.dispose();
        }
        return (int) dest.getPosition() - startOffset;
    }

    public static int compress(byte[] source, int offset, int length, Stream2 dest, int method)
    {
        return compress(new PagedMemoryStream(source), offset, length, dest, method);
    }

    /**
     * Writes length bytes starting at offset through the codec's writeFrom. It returns the bytes
     * added to dest, measured the same way as in the stream overload.
     */
    public static int compress(PagedMemoryStream source, int offset, int length, Stream2 dest, int method)
    {
        int startOffset = (int) dest.getPosition();
        Stream2 compressionStream = createCodec(method, dest, 0);
        try
        {
            ((SubStream)compressionStream).writeFrom(source, offset, length);
        }
        finally
        {
            compressionStream.dispose();
        }
        return (int) dest.getPosition() - startOffset;
    }

    /**
     * Method 0 selects DeflateStream and 1 selects SubStream; any other code throws
     * InvalidOperationException.
     */
    private static Stream2 createCodec(int method, Stream2 dest, int mode)
    {
        switch (method)
        {
            case 0:
                return new DeflateStream(dest, mode, true);
            case 1:
                return new SubStream(dest, mode, true);
            default:
                throw new InvalidOperationException("Unknown compression method specified.");
        }
    }

    private StreamCompressor()
    {
    }
}
