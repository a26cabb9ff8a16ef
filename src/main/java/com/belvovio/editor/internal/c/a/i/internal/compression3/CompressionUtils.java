package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.shared.vendor.lib.internal.streams.StreamHelper;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Static helpers for raw Deflate and Zlib data. The method argument must be a CompressionMethod2
 * value.
 */
public final class CompressionUtils {
    /**
     * Decompresses a bytes array.
     *
     * @param compressedData The bytes to decompress.
     * @param initialSize    The desired size.
     * @param method         Compression method to use.
     * @return The resulting decompressed array.
     */
    public static byte[] decompressBytes(byte[] compressedData, int initialSize, int method) {
        MemoryStream inputStream = new MemoryStream(compressedData);

        try {
            return decompressStream(inputStream, initialSize, method);
        } finally {
            inputStream.dispose();
        }
    }

    /**
     * Decompresses a stream contents.
     *
     * @param source      The stream to decompress.
     * @param initialSize The desired size.
     * @param method      Compression method to use.
     * @return The resulting decompressed array.
     */
    public static byte[] decompressStream(Stream source, int initialSize, int method) {
        // A zero initialSize falls back to the source length. The value is used only as the
        // starting capacity of the result stream.
        if (initialSize == 0)
            initialSize = (int) source.getLength();

        MemoryStream result = new MemoryStream(initialSize);
        // Mode 1 is passed on this decompression path, and mode 0 on the compression path in
        // compressInto.
        Stream s = createCodecStream(method, source, 1);

        try {
            StreamUtil2.copyStream(s, result);
        } finally {
            s.dispose();
        }

        return result.toArray();
    }

    /**
     * Compresses a bytes array.
     *
     * @param source The bytes to compress.
     * @param method Compression method to use.
     * @return The result compressed array.
     */
    public static byte[] compressBytes(byte[] source, int method) {
        MemoryStream stream = new MemoryStream(source);
        try {
            return compressStream(stream, method);
        } finally {
            stream.dispose();
        }
    }

    /**
     * Compresses a stream contents.
     *
     * @param source The stream to compress.
     * @param method Compression method to use.
     * @return The result compressed array.
     */
    public static byte[] compressStream(Stream source, int method) {
        MemoryStream result = new MemoryStream();
        try {
            compressInto(source, result, method);
            // The array is taken before the finally block disposes the result stream.
            return result.toArray();
        } finally {
            result.dispose();
        }
    }

    /**
     * Compresses a stream contents using specified compression method.
     *
     * @param source The source stream to compress.
     * @param target The target stream to write output to.
     * @param method Compression method to use.
     * @return Number of bytes written to the output stream.
     */
    public static int compressInto(Stream source, Stream target, int method) {
        // The start position is recorded so the return value counts only this call's bytes. For
        // example, starting at 100 and ending at 160 returns 60.
        int start = (int) target.getPosition();
        // compressInto reads target's position after disposing the codec stream. The codec stream
        // must therefore leave target open and flush its last block when disposed.
        Stream compressionStream = createCodecStream(method, target, 0);
        try {
            StreamHelper.copy(source, compressionStream);
        } finally {
            compressionStream.dispose();
        }
        return (int) target.getPosition() - start;
    }

    private static Stream createCodecStream(int method, Stream stream, int compressionMode) {
        switch (method) {
            case CompressionMethod2.Deflate:
                return new DeflateStream(stream, compressionMode, true);
            case CompressionMethod2.Zlib:
                return new ZlibStream(stream, compressionMode, true);
        }

        // Any value other than Deflate or Zlib ends up here.
        throw new InvalidOperationException("Unknown compression method specified.");
    }

    private CompressionUtils() {
    }
}
