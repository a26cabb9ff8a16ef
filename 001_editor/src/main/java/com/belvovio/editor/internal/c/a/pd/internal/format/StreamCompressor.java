/*
 * Compresses and decompresses byte arrays and streams with one of two codecs chosen by an integer
 * method. Each operation wraps a stream in a codec from createCodec, copies data through it and
 * disposes the codec in a finally block. The byte-array methods wrap the data in a memory stream
 * and delegate to their stream counterparts. The copy methods report the compressed size as the
 * change in output position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.compression.FlateByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.compression.LzwStream;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class StreamCompressor {

    private StreamCompressor() {
    }

    /**
     * The temporary input stream is disposed after decompression, even when the codec fails.
     */
    public static byte[] decompressRange(final byte[] data, final int capacity, final int method) {
        final Stream stream = new MemoryStream2(data);
        try {
            return decompressStreamRange(stream, capacity, method);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    public static byte[] decompressStreamRange(final Stream stream, int capacity, final int method) {
        // a capacity of 0 means "use the length of the input"
        if (capacity == 0) {
            capacity = ((int) stream.getLength());
        }
        // capacity only sets the initial size of the result buffer; for example, a 1000-byte input
        // with capacity 0 starts with a 1000-byte buffer.
        final MemoryStream2 decompressed = new MemoryStream2(capacity);
        // mode 1: decompress
        final Stream zstream = createCodec(method, stream, 1);
        try {
            ConversionUtils2.copy(zstream, decompressed);
        } finally {
            if (zstream != null) {
                zstream.dispose();
            }
        }
        // The decompressed buffer is not disposed, so toArray is read from it after the codec has
        // been disposed.
        return decompressed.toArray();
    }

    public static byte[] compress(final byte[] data, final int method) {
        final Stream inputStream = new MemoryStream2(data);
        try {
            return compressStream(inputStream, method);
        } finally {
            if (inputStream != null) {
                inputStream.dispose();
            }
        }
    }

    public static byte[] compressStream(final Stream inputStream, final int method) {
        final MemoryStream2 packedStream = new MemoryStream2();
        try {
            copyCompressed(inputStream, packedStream, method);
            // toArray runs inside the try, before the finally disposes packedStream, so the bytes
            // are taken while the stream is still usable.
            return packedStream.toArray();
        } finally {
            if (packedStream != null) {
                packedStream.dispose();
            }
        }
    }

    public static int copyCompressed(final Stream inputStream, final Stream outputStream, final int method) {
        // The output is not rewound; the count is measured from its current position, and
        // positions are cast to int, so very large streams overflow the result.
        final int startPos = (int) outputStream.getPosition();
        // mode 0: compress
        final Stream packedStream = createCodec(method, outputStream, 0);
        try {
            ConversionUtils2.copy(inputStream, packedStream);
        } finally {
            if (packedStream != null) {
                packedStream.dispose();
            }
        }
        // endPos is read after the codec is disposed, so anything it writes on disposal is
        // counted; for example, output at 100 before and 160 after returns 60.
        final int endPos = (int) outputStream.getPosition();
        final int bytesWritten = endPos - startPos;
        return bytesWritten;
    }

    public static int compressChunk(final byte[] data, final int offset, final int count, final Stream outputStream, final int method) {
        final int startPos = (int) outputStream.getPosition();
        final Stream zstream = createCodec(method, outputStream, 0);
        try {
            // Only count bytes starting at offset are compressed, as one unit with its own codec
            // instance.
            zstream.write(data, offset, count);
        } finally {
            if (zstream != null) {
                zstream.dispose();
            }
        }
        final int endPos = (int) outputStream.getPosition();
        final int bytesWritten = endPos - startPos;
        return bytesWritten;
    }

    /**
     * Method 0 selects the Flate codec and 1 the LZW codec; any other value throws. The mode is
     * passed through unchanged.
     */
    private static Stream createCodec(final int method, final Stream stream, final int compressionMode) {
        switch (method) {
            case 0:
                return new FlateByteReader(stream, compressionMode, true);
            case 1:
                return new LzwStream(stream, compressionMode, true);
            default:
                throw new InvalidOperationException2("Unknown compression method specified.");
        }
    }
}
