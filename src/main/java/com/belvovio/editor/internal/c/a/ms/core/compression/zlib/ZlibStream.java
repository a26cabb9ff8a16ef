package com.belvovio.editor.internal.c.a.ms.core.compression.zlib;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.private_.ms.core.compression.zlib.ZlibException;

/**
 * A stream that compresses or decompresses data in the ZLIB format,
 * working on top of a captive stream.
 */
public class ZlibStream extends Stream {
    /**
     * Create a ZlibStream using the specified mode and the specified stream,
     * with the default compression level (6).
     *
     * @param stream An stream to compress.
     * @param mode   Indicates whether the ZlibStream should compress (0), or decompress (1).
     */
    public ZlibStream(Stream stream, int mode) {
        this(stream, mode, 6, false);
    }

    /**
     * Create a ZlibStream using the specified mode, the specified stream
     * and the specified compression level.
     *
     * @param stream           An stream to compress.
     * @param mode             Indicates whether the ZlibStream should compress (0), or decompress (1).
     * @param compressionLevel A tuning knob to trade speed for effectiveness.
     */
    public ZlibStream(Stream stream, int mode, int compressionLevel) {
        this(stream, mode, compressionLevel, false);
    }

    /**
     * Create a ZlibStream using the specified mode and the specified stream,
     * explicitly specifying whether the stream should be left open after Deflation
     * or Inflation.
     *
     * @param stream    An stream to compress.
     * @param mode      Indicates whether the ZlibStream should compress (0), or decompress (1).
     * @param leaveOpen true if the application would like the stream to remain open after inflation/deflation.
     */
    public ZlibStream(Stream stream, int mode, boolean leaveOpen) {
        this(stream, mode, 6, leaveOpen);
    }

    /**
     * Create a ZlibStream using the specified mode, the specified
     * compression level, and explicitly specify whether the
     * stream should be left open after Deflation or Inflation.
     *
     * @param stream           An stream to compress.
     * @param mode             Indicates whether the ZlibStream should compress (0), or decompress (1).
     * @param compressionLevel A tuning knob to trade speed for effectiveness.
     * @param leaveOpen        true if the application would like the stream to remain open after inflation/deflation.
     */
    public ZlibStream(Stream stream, int mode, int compressionLevel, boolean leaveOpen) {
        // All stream state lives in the base stream, and the flavor is always ZLIB here. Every
        // member below either delegates to _baseStream or throws.
        _baseStream = new ZlibBaseStream(stream, mode, compressionLevel, ZlibStreamFlavor.ZLIB, leaveOpen);
    }

    /**
     * Unlike the setter, the getter has no disposed check, so it still answers after dispose.
     */
    public int getFlushMode() {
        return (this._baseStream._flushMode);
    }

    public void setFlushMode(int value) {
        if (_disposed) throw new ObjectDisposedException("ZlibStream");
        this._baseStream._flushMode = value;
    }

    /**
     * The size of the working buffer for the compression codec.
     * <p/>
     * <p>
     * The minimum size is 1024 bytes.
     * </p>
     * <p/>
     * <p>
     * If you try to set this after the working buffer has been set, the setter
     * will throw an exception.
     * </p>
     */
    public int getBufferSize() {
        return this._baseStream._bufferSize;
    }

    /**
     * The checks run in this order: disposed, then working buffer already allocated, then size. A
     * value below 1024 is rejected, and once the buffer exists the size is fixed.
     */
    public void setBufferSize(int value) {
        if (_disposed) throw new ObjectDisposedException("ZlibStream");
        if (this._baseStream._workingBuffer != null) throw new ZlibException("The working buffer is already set.");
        if (value < 1024)
            throw new ZlibException(StringExtensions.format("Don't be silly. {0} bytes?? Use a bigger buffer, at least {1}.", value, 1024));
        this._baseStream._bufferSize = value;
    }

    /**
     * Returns the total number of bytes input so far.
     */
    public long getTotalIn() {
        // No disposed check. This reads the codec counters directly, so it stays readable after
        // dispose.
        return this._baseStream._z.TotalBytesIn;
    }

    /**
     * Returns the total number of bytes output so far.
     */
    public long getTotalOut() {
        return this._baseStream._z.TotalBytesOut;
    }

    @Override
    protected void dispose(boolean disposing) {
        // The _disposed flag makes repeated calls close the base stream only once. If close
        // throws, _disposed stays false, but the finally still runs the base dispose.
        try {
            if (!_disposed) {
                if (disposing && (this._baseStream != null))
                    this._baseStream.close();
                _disposed = true;
            }
        } finally {
            super.dispose(disposing);
        }
    }

    /**
     * Indicates whether the stream can be read.
     * <p/>
     * <p>
     * The return value depends on whether the captive stream supports reading.
     * </p>
     */
    @Override
    public boolean canRead() {
        // A disposed stream throws here instead of reporting false.
        if (_disposed) throw new ObjectDisposedException("ZlibStream");
        return this._baseStream._stream.canRead();
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean canSeek() {
        return false;
    }

    /**
     * Indicates whether the stream can be written to.
     * <p/>
     * <p>
     * The return value depends on whether the captive stream supports writing.
     * </p>
     */
    @Override
    public boolean canWrite() {
        if (_disposed) throw new ObjectDisposedException("ZlibStream");
        return this._baseStream._stream.canWrite();
    }

    /**
     * Flush the stream.
     */
    @Override
    public void flush() {
        if (_disposed) throw new ObjectDisposedException("ZlibStream");
        this._baseStream.flush();
    }

    /**
     * The length of the stream. Reading this property always throws a {@link NotSupportedException}.
     */
    @Override
    public long getLength() {
        // Compressed and uncompressed lengths differ and are not known in advance, so no length is
        // offered.
        throw new NotSupportedException();
    }

    /**
     * The position of the stream.
     * <p>
     * Reading this property returns the total
     * bytes written out, if the stream is Compressing (mode = 0), or the
     * total bytes read in, if the stream is Decompressing (mode = 1).
     * Writing to this property always throws a {@link NotSupportedException}.
     * </p>
     */
    @Override
    public long getPosition() {
        // Mode 0 reports bytes produced and mode 1 reports bytes consumed, so compressing 1000
        // bytes into 300 gives a position of 300. Any other mode gives 0, and there is no disposed
        // check.
        if (this._baseStream._streamMode == 0)
            return this._baseStream._z.TotalBytesOut;
        else if (this._baseStream._streamMode == 1)
            return this._baseStream._z.TotalBytesIn;
        else return 0;
    }

    @Override
    public void setPosition(long value) {
        throw new NotSupportedException();
    }

    /**
     * Read data from the stream.
     *
     * @param buffer   The buffer into which the read data should be placed.
     * @param offset   the offset within that data array to put the first byte read.
     * @param count    the number of bytes to read.
     * @return the number of bytes actually read
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        // The buffer, offset and count are passed unchecked to the base stream, which does the
        // actual inflating or deflating.
        if (_disposed) throw new ObjectDisposedException("ZlibStream");
        return this._baseStream.read(buffer, offset, count);
    }

    /**
     * Calling this method always throws a {@link NotSupportedException}.
     */
    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException();
    }

    /**
     * Calling this method always throws a {@link NotSupportedException}.
     */
    @Override
    public void setLength(long value) {
        throw new NotSupportedException();
    }

    //
    // Write data to the stream.
    //
    // <param name="buffer">The buffer holding data to write to the stream.</param>
    // <param name="offset">the offset within that data array to find the first byte to write.</param>
    // <param name="count">the number of bytes to write.</param>
    //
    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (_disposed) throw new ObjectDisposedException("ZlibStream");
        this._baseStream.write(buffer, offset, count);
    }

    //
    // Compress a string into a byte array using the ZLIB flavor
    // at the best compression level.
    //
    // <param name="s">A string to compress.</param>
    //
    // <returns>The string in compressed form</returns>
    public static byte[] compressString(String s) {
        MemoryStream ms;

        ms = new MemoryStream();
        try {
            // Mode 0 with level 9 compresses into ms at the highest level. The compressor is not
            // closed here, so the returned bytes are whatever ms holds once compressString
            // returns.
            ZlibStream compressor = new ZlibStream(ms, 0, 9);
            ZlibBaseStream.compressString(s, compressor);
            // The return value is taken before the finally closes ms, so closing it does not
            // affect the array.
            return ms.toArray();
        } finally {
            if (null != ms) {
                ms.close();
            }
        }
    }

    //
    // A static convenience method to compress a byte array using the ZLIB flavor
    // at the best compression level.
    //
    // <param name="b">A buffer to compress.</param>
    //
    // <returns>The data in compressed form</returns>
    public static byte[] compressBuffer(byte[] b) {
        MemoryStream ms;

        ms = new MemoryStream();
        try {
            ZlibStream compressor = new ZlibStream(ms, 0, 9);
            // Same pattern as compressString: level 9, mode 0, and ms is read before it is closed.
            ZlibBaseStream.compressBuffer(b, compressor);
            return ms.toArray();
        } finally {
            if (null != ms) {
                ms.close();
            }
        }
    }

    //
    // A static convenience method to uncompress a byte array into a String,
    // using the ZLIB flavor.
    //
    // <param name="compressed">
    // A buffer containing data that was compressed.
    // </param>
    //
    // <returns>The uncompressed String</returns>
    public static String uncompressString(byte[] compressed) {
        MemoryStream input;

        input = new MemoryStream(compressed);
        try {
            // Mode 1 with the default level. The same compressed array both backs the input stream
            // and goes to uncompressString.
            ZlibStream decompressor = new ZlibStream(input, 1);
            return ZlibBaseStream.uncompressString(compressed, decompressor);
        } finally {
            if (null != input) {
                input.close();
            }
        }
    }

    //
    // A static convenience method to uncompress a byte array using the ZLIB flavor.
    //
    // <param name="compressed">
    // The data to uncompress.
    // </param>
    //
    // <returns>The data in uncompressed form</returns>
    public static byte[] uncompressBuffer(byte[] compressed) {
        MemoryStream input;

        input = new MemoryStream(compressed);
        try {
            ZlibStream decompressor = new ZlibStream(input, 1);
            // The decompressor reads from input, which is closed in the finally only after the
            // result has been produced.
            return ZlibBaseStream.uncompressBuffer(compressed, decompressor);
        } finally {
            if (null != input) {
                input.close();
            }
        }
    }


    /**
     * Package-private so other classes in this package can reach the base stream directly.
     */
    ZlibBaseStream _baseStream;
    private boolean _disposed;

}
