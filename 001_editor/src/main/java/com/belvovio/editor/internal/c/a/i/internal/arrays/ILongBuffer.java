package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * An array of longs read and written without boxing.
 */
public interface ILongBuffer extends IArrayLike<Long> {
    long get(int index);

    void set(int index, long value);

    long getLong(long index);

    void setLong(long index, long value);
}
