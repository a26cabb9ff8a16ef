/*
 * Pairs a float array with a Color2 array, both created at the same length and read or replaced
 * whole through plain getters and setters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArrayFactory;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public final class PathBuffer
{
    private float[] values;
    private Color2[] segments;

    public PathBuffer()
    {
        values = new float[1];
        segments = ArrayFactory.newArray(Color2.class, 1);
    }

    public PathBuffer(int size)
    {
        // A negative size is rejected with OverflowException2 before either array is allocated.
        // Size 0 gives two empty arrays.
        if (size < 0)
        {
            throw new OverflowException2("Arithmetic operation resulted in an overflow");
        }
        values = new float[size];
        segments = ArrayFactory.newArray(Color2.class, size);
    }

    public Color2[] getSegments()
    {
        return segments;
    }

    /**
     * No length check is made here or in setValues, so after a call the two arrays can differ in
     * length.
     */
    public void setSegments(Color2[] value)
    {
        segments = value;
    }

    public float[] getValues()
    {
        return values;
    }

    public void setValues(float[] value)
    {
        values = value;
    }
}
