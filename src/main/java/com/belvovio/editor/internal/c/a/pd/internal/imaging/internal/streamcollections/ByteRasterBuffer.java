package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The byte raster buffer.
 */
public interface ByteRasterBuffer extends PixelBuffer<Byte>
{
    /**
     * Gets the value with the specified index.
     *
     * @param index  The index.
     * @return The {@link Byte} elements of current buffer.
     */
    byte getByteAt(int index);

    /**
     * Sets the value with the specified index.
     *
     * @param index  The index.
     * @param value  Thevalue to set.
     */
    void setByteAt(int index, byte value);

    /**
     * Gets the value with the specified index.
     *
     * @param index  The index.
     * @return The {@link Byte} of current buffer.
     */
    byte getByteAt(long index);

    /**
     * Sets the value with the specified index.
     *
     * @param index  The index.
     * @param value  Thevalue to set.
     */
    void setByteAt(long index, byte value);

    /**
     * Reads entire buffer from the specified stream.
     *
     * @param src  The source stream.
     */
    void readAll(Stream2 src);

    /**
     * Reads the specified number of bytes from the current buffer to the specified stream.
     *
     * @param destination  The destination stream.
     * @param bufferPosition  The start position in current buffer.
     * @param length  The number of bytes to read.
     */
    void writeStream(Stream2 destination, long bufferPosition, long length);

    /**
     * Writes the specified number of bytes from the specified stream to the current buffer.
     *
     * @param src  The source stream.
     * @param bufferPosition  The start position in current buffer.
     * @param length  The number of bytes to read.
     * @return The actual number of bytes read from stream
     */
    int readStream(Stream2 src, long bufferPosition, long length);
}
