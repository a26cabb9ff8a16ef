package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary> Represents an entry.</summary>
public class Entry extends LayoutElement {
    /// <summary> The reference.</summary>
    private Ref2 ref;

    /// <summary> The index.</summary>
    private int index;

    /// <summary>Gets the reference.</summary>
    public final Ref2 getRef() {
        return ref;
    }

    /// <summary>Sets the reference.</summary>
    public final void setRef(Ref2 value) {
        // The reference is shared and may be null. The index is set separately and is not checked
        // against it.
        ref = value;
    }

    /// <summary> Posts the index.</summary>
    public final void setIndex(int value) {
        index = value;
    }
}
