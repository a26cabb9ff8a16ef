package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * An array of ints read and written without boxing.
 */
public interface BandKind extends IArrayLike<Integer> {
    int get(int index);

    void set(int index, int value);

    int getLong(long index);

    void setLong(long index, int value);
}
