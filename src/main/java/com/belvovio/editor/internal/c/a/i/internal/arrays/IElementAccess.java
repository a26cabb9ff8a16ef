package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * An array of shorts read and written without boxing.
 */
public interface IElementAccess extends IArrayLike<Short> {
    short get(int index);

    void set(int index, short value);

    short getLong(long index);

    void setLong(long index, short value);
}
