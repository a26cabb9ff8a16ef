/*
 * Declares a buffer of double samples that can be read and written as plain doubles at an int or
 * long index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;

public interface DoubleArrayAccess extends PixelBuffer<Double> {
    double getDoubleAt(int index);

    void setDoubleAt(int index, double value);

    /**
     * The long overloads take indexes beyond the int range.
     */
    double getDoubleAt(long index);

    void setDoubleAt(long index, double value);
}
