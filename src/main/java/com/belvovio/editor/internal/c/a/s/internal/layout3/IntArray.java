package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>
/// Class describes an array of integers.
/// </summary>
public final class IntArray extends LayoutElement {
    /// <summary>
    /// Offset from the start of array
    /// </summary>
    private int offset;

    /// <summary>
    /// Number of elements in the subarray
    /// </summary>
    private int count;

    /// <summary>
    /// Subarray of integers representing an array.
    /// </summary>
    private int[] values;

    /// <summary>
    /// Posts the offset from the start of array.
    /// </summary>
    public final void setOffset(int value) {
        offset = value;
    }

    /// <summary>
    /// Gets the number of elements in the subarray.
    /// </summary>
    public final int getCount() {
        return count;
    }

    /// <summary>
    /// Posts the number of elements in the subarray.
    /// </summary>
    public final void setCount(int value) {
        count = value;
    }

    /// <summary>
    /// Posts the values.
    /// </summary>
    public final void setValues(int[] value) {
        // Also resets count to the array length, so the value must not be null. A later setCount
        // can make count disagree with values.length, for example 5 values with a count of 3.
        values = value;
        count = value.length;
    }
}
