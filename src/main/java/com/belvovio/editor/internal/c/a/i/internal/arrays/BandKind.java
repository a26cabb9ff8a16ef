package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * An array of ints read and written without boxing.
 */
public interface BandKind extends IArrayLike<Integer> {
    int get(int index);

    void set(int index, int value);

    int getLong(long index);

    void setLong(long index, int value);

    /** Writes every element to the stream. */
    void copyTo(Stream stream);

    /** Writes count elements from offset on to the stream. */
    void writeTo(Stream stream, long offset, long count);

    /** Reads count elements from the stream into offset on; returns the count read. */
    int readFrom(Stream stream, long offset, long count);
}
