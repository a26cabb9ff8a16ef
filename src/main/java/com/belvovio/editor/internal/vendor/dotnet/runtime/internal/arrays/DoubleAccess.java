package com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arrays;

import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;

/**
 * An array of doubles read and written without boxing.
 */
public interface DoubleAccess extends IArrayLike<Double> {
    double getDouble(int index);

    void setDouble(int index, double value);

    double getDoubleAt(long index);

    void setDoubleAt(long index, double value);
}
