package com.belvovio.editor.internal.c.a.s.internal.layout3;

// Defines an array of weights.
public class Weights extends LayoutElement {

    /// <summary> Array of weights.</summary>
    private float[] values;

    // Number of elements.
    private int count;

    /// <summary> Array of weights.</summary>
    public final float[] getValues() {
        return values;
    }

    /// <summary> Array of weights.</summary>
    public final void setValues(float[] value) {
        // Does not update count. Set both so that count matches values.length, because nothing
        // here enforces it.
        values = value;
    }

    // Number of elements.
    public final int getCount() {
        return count;
    }

    // Number of elements.
    public final void setCount(int value) {
        count = value;
    }
}
