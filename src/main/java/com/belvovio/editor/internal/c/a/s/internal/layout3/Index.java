package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary> Presents an index.</summary>
public final class Index extends Segment {
    /// <summary> The index.</summary>
    private int index;

    /// <summary> Gets the index.</summary>
    public final int getIndex() {
        return index;
    }

    /// <summary> Posts the index.</summary>
    public final void setIndex(int value) {
        // The index is stored as given, with no bounds or sign check.
        index = value;
    }
}
