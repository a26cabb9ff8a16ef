package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * An array of bits read and written without boxing.
 */
public interface IBitArray extends IArrayLike<Boolean> {
    boolean getBit(int index);

    boolean getBit(long index);

    void setBit(int index, boolean value);

    void setBit(long index, boolean value);
}
