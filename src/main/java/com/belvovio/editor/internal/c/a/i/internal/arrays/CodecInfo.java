package com.belvovio.editor.internal.c.a.i.internal.arrays;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * An array of floats read and written without boxing.
 */
public interface CodecInfo extends IArrayLike<Float> {
    float get(int index);

    void set(int index, float value);

    float getLong(long index);

    void setLong(long index, float value);
}
