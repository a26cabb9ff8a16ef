package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * <summary> Class describes a size.</summary>
 */
public class Size2 extends FixedRecord {
    /// <summary> The width.</summary>
    private int width;

    /// <summary> The height.</summary>
    private int height;

    /// <summary> Sets the width.</summary>
    public final void setWidth(int value) {
        // Width and height are stored as given, and zero or negative sizes are not rejected.
        width = value;
    }

    /// <summary> Sets the height.</summary>
    public final void setHeight(int value) {
        height = value;
    }
}
