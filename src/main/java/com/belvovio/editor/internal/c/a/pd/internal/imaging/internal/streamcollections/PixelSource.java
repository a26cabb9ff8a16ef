package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.PixelBuffer;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A byte collection (array or stream backed) with direct byte access and stream copies; the
 * ByteRasterBuffer contract under the size/getItem names of collections.PixelBuffer.
 */
public interface PixelSource extends PixelBuffer<Byte> {
    byte getByteAt(int index);

    byte getByteAt(long index);

    void setByteAt(int index, byte value);

    void setByteAt(long index, byte value);

    /**
     * Writes all the bytes of the collection to the stream.
     */
    void readAll(Stream2 writeStream);

    /**
     * Writes count bytes, from startIndex on, to the stream.
     */
    void writeStream(Stream2 destinationStream, long startIndex, long count);

    /**
     * Reads up to count bytes from the stream into the collection at startIndex.
     *
     * @return the number of bytes read
     */
    int readStream(Stream2 sourceStream, long startIndex, long count);
}
